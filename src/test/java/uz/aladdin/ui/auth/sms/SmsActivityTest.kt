/*
 * Drives the SMS confirmation screen under Robolectric against the test shop. Before each test the
 * user is signed out and the device is given an ANDROID_ID. Each test then opens the screen for
 * one phone number through open(). The tests cover asking for a fresh code and logging in with it,
 * a code the shop rejects, and a code of the wrong length that is stopped on the device before any
 * request goes out.
 */
package uz.aladdin.ui.auth.sms

import android.content.Intent
import android.provider.Settings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import uz.aladdin.R
import uz.aladdin.TestShop
import uz.aladdin.database.AuthDatabase
import uz.aladdin.ui.main.MainActivity

@RunWith(RobolectricTestRunner::class)
class SmsActivityTest {

    /**
     * Bare digits with the country code; the screen is expected to show them grouped as +998 90
     * 765 43 21.
     */
    private val phone = "998907654321"

    @Before
    fun loggedOut() {
        // The unused read of TestShop.server is there only for its side effect, so it runs before
        // the logout and anything else that talks to the shop.
        TestShop.server
        AuthDatabase.logout()
        // A phone has an ANDROID_ID, which the screens send as the device id; Robolectric has none until set.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "5e1f0a2b3c4d5e6f")
    }

    /**
     * The phone goes in the intent extra the screen reads, and setup() takes the activity through
     * create, start and resume so its views exist before any tap.
     */
    private fun open(): SmsActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), SmsActivity::class.java)
            .putExtra(SmsActivity.BUNDLE_KEY_PHONE_NUMBER, phone)
        return Robolectric.buildActivity(SmsActivity::class.java, intent).setup().get()
    }

    @Test
    fun againSendsANewCodeThatLogsInAndOpensMain() {
        // Read before the screen opens, so the inequality check later proves the tap issued a new
        // code rather than reusing the old one.
        val before = TestShop.server!!.lastSmsCode(phone)
        val sms = open()
        assertEquals("+998 90 765 43 21", sms.phoneNumberTextView.text.toString())
        sms.againSmsCodeTextView.performClick()
        // Waits until the dialog shown during the resend has closed before asking the shop for its
        // newest code.
        TestShop.waitUntil { !ShadowDialog.getLatestDialog().isShowing }
        val code = TestShop.server!!.lastSmsCode(phone)
        assertNotEquals(before, code)

        sms.smsCodeEditText.setText(code)
        sms.confirmationButton.performClick()
        // Login finishes off the main thread, so the test waits until some activity has been
        // started before checking which one it is.
        TestShop.waitUntil { shadowOf(sms).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(sms).nextStartedActivity.component!!.className)
        assertTrue(AuthDatabase.loginData!!.token.isNotEmpty())
    }

    @Test
    fun wrongCodeShowsTheLoginError() {
        val sms = open()
        // Picks whichever of two six-digit codes differs from the one the shop sent, so the entry
        // is wrong whatever code was issued.
        sms.smsCodeEditText.setText(if (TestShop.server!!.lastSmsCode(phone) == "123456") "654321" else "123456")
        sms.confirmationButton.performClick()
        TestShop.waitUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        assertEquals(sms.getString(R.string.error_login_or_password),
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        assertNull(AuthDatabase.loginData)
        assertNull(shadowOf(sms).nextStartedActivity)
    }

    @Test
    fun codeOfAnotherLengthShowsTheToastAndSendsNothing() {
        val sms = open()
        sms.smsCodeEditText.setText("12345")
        sms.confirmationButton.performClick()
        assertEquals("Sms kod noto'g'ri kiritildi", ShadowToast.getTextOfLatestToast())
        // No dialog at all shows that the length check stopped the tap before any request was
        // made.
        assertNull(ShadowDialog.getLatestDialog())
    }
}
