/*
 * Robolectric test that a profile saved on the edit screen is shown again by a fresh edit screen
 * for the same newly created user.
 */
package uz.aladdin.ui.profile.edit

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import uz.aladdin.R
import uz.aladdin.TestShop

@RunWith(RobolectricTestRunner::class)
class ProfileEditActivityTest {

    private fun open(login: String): ProfileEditActivity {
        val edit = Robolectric.buildActivity(ProfileEditActivity::class.java).setup().get()
        // The login field filling in marks the profile as loaded; open is given the phone the new
        // user was created with.
        TestShop.waitUntil { edit.loginEditText.text.toString() == login }
        return edit
    }

    @Test
    fun savedNamesAndPhoneComeBackOnTheNextVisit() {
        TestShop.server
        val phone = TestShop.logInNewUser("Kamola")
        val edit = open(phone)
        assertEquals("Kamola", edit.firstNameEditText.text.toString())
        edit.firstNameEditText.setText("Kamila")
        edit.lastNameEditText.setText("Rashidova")
        edit.phoneEditText.setText("998931112233")
        edit.saveButton.performClick()
        TestShop.waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(edit.getString(R.string.profile_saved), ShadowToast.getTextOfLatestToast())

        // A new activity instance, so the values can only come from what the save stored, not from
        // the first screen's fields.
        val again = open(phone)
        assertEquals("Kamila", again.firstNameEditText.text.toString())
        assertEquals("Rashidova", again.lastNameEditText.text.toString())
        assertEquals("998931112233", again.phoneEditText.text.toString())
    }
}
