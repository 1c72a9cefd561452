/*
 * Drives the login screen against the local shop server with a logged-out user. Each test types
 * into the real views and clicks, then runs the main looper through TestShop.waitUntil until the
 * screen reacts. It then checks the started activity, the stored token or the error dialog. The
 * password cases rely on the server accepting 998901234567 with secret12 and refusing wrong123.
 */
package uz.aladdin.ui.auth.login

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
import uz.aladdin.R
import uz.aladdin.TestShop
import uz.aladdin.database.AuthDatabase
import uz.aladdin.ui.auth.sms.SmsActivity
import uz.aladdin.ui.main.MainActivity

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    @Before
    fun loggedOut() {
        // Reading the server starts it once per JVM and sets the base URL before any rest service
        // is built.
        TestShop.server
        AuthDatabase.logout()
        // A phone has an ANDROID_ID, which the screens send as the device id; Robolectric has none until set.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "5e1f0a2b3c4d5e6f")
    }

    @Test
    fun passwordLoginStoresTheTokenAndOpensMain() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.phoneNumberEditText.setText("998901234567")
        // The phone field formats the digits as they are typed.
        assertEquals("+998 90 123 45 67", login.phoneNumberEditText.text.toString())
        login.passwordEditText.setText("secret12")
        login.loginTextView.performClick()
        // The callback arrives on the main looper, so the test polls until a screen has been
        // started.
        TestShop.waitUntil { shadowOf(login).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        assertTrue(AuthDatabase.loginData!!.token.isNotEmpty())
    }

    @Test
    fun wrongPasswordShowsTheErrorDialog() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.phoneNumberEditText.setText("998901234567")
        login.passwordEditText.setText("wrong123")
        login.loginTextView.performClick()
        TestShop.waitUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        assertEquals(login.getString(R.string.error_login_or_password),
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        // A refused login stores no token and opens no screen.
        assertNull(AuthDatabase.loginData)
        assertNull(shadowOf(login).nextStartedActivity)
    }

    @Test
    fun forgotSendsANewCodeAndOpensSms() {
        // Reads the code before asking for a new one, so the test can show the server issued a
        // different code.
        val before = TestShop.server!!.lastSmsCode("998907654321")
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.phoneNumberEditText.setText("998907654321")
        login.forgotButton.performClick()
        TestShop.waitUntil { shadowOf(login).peekNextStartedActivity() != null }
        val sms = shadowOf(login).nextStartedActivity
        assertEquals(SmsActivity::class.java.name, sms.component!!.className)
        assertEquals("998907654321", sms.getStringExtra(SmsActivity.BUNDLE_KEY_PHONE_NUMBER))
        val code = TestShop.server!!.lastSmsCode("998907654321")
        assertTrue(code.matches(Regex("\\d{6}")))
        assertNotEquals(before, code)
    }
}
