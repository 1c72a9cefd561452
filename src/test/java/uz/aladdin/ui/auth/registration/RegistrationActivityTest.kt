/*
 * Drives the registration screen against the local shop server with a logged-out user. One test
 * reaches the screen from the login screen and registers a fresh phone. The other tries a phone
 * the server already has and expects the server's first error in a dialog.
 */
package uz.aladdin.ui.auth.registration

import android.provider.Settings
import org.junit.Assert.assertEquals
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
import uz.aladdin.TestShop
import uz.aladdin.database.AuthDatabase
import uz.aladdin.ui.auth.login.LoginActivity
import uz.aladdin.ui.auth.sms.SmsActivity

@RunWith(RobolectricTestRunner::class)
class RegistrationActivityTest {

    @Before
    fun loggedOut() {
        TestShop.server
        AuthDatabase.logout()
        // A phone has an ANDROID_ID, which the screens send as the device id; Robolectric has none until set.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "5e1f0a2b3c4d5e6f")
    }

    @Test
    fun registrationFromLoginSendsACodeAndOpensSms() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Taps the registration link and checks that it opens RegistrationActivity, built from the
        // started intent.
        val registration = TestShop.follow<RegistrationActivity>(login, login.registrationTextView)
        // A random number keeps repeated runs from hitting an already registered phone.
        val phone = "99898" + (1_000_000..9_999_999).random()
        registration.nameEditText.setText("Sardor")
        registration.phoneNumberEditText.setText(phone)
        registration.registrationTextView.performClick()
        TestShop.waitUntil { shadowOf(registration).peekNextStartedActivity() != null }
        val sms = shadowOf(registration).nextStartedActivity
        assertEquals(SmsActivity::class.java.name, sms.component!!.className)
        assertEquals(phone, sms.getStringExtra(SmsActivity.BUNDLE_KEY_PHONE_NUMBER))
        assertTrue(TestShop.server!!.lastSmsCode(phone).matches(Regex("\\d{6}")))
        // Registering only sends a code. No token is stored until the SMS step.
        assertNull(AuthDatabase.loginData)
    }

    @Test
    fun takenPhoneShowsTheServersFirstError() {
        val registration = Robolectric.buildActivity(RegistrationActivity::class.java).setup().get()
        registration.nameEditText.setText("Sardor")
        // This is the phone the login tests sign in with, so the server already has it registered.
        registration.phoneNumberEditText.setText("998901234567")
        registration.registrationTextView.performClick()
        TestShop.waitUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        // The dialog shows the server's first error text verbatim.
        assertEquals("This phone number is already registered",
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        assertNull(shadowOf(registration).nextStartedActivity)
    }
}
