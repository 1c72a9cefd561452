/*
 * Robolectric tests for the profile tab of the main screen. Each test starts logged in, opens the
 * main screen and taps the profile tab, then checks the header, the menu rows and where each row
 * leads. tapRow clicks a menu row by adapter position and returns the next started intent, or null
 * when the row opens a dialog instead of a screen.
 */
package uz.aladdin.ui.profile

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import uz.aladdin.TestShop
import uz.aladdin.database.AppDatabase
import uz.aladdin.database.AuthDatabase
import uz.aladdin.ui.about.AboutActivity
import uz.aladdin.ui.address.AddressActivity
import uz.aladdin.ui.bonus.BonusActivity
import uz.aladdin.ui.main.MainActivity
import uz.aladdin.ui.profile.edit.ProfileEditActivity
import uz.aladdin.ui.splash.SplashActivity

@RunWith(RobolectricTestRunner::class)
class ProfileFragmentTest {

    private lateinit var main: MainActivity
    private lateinit var profile: ProfileFragment

    @Before
    fun openProfileTab() {
        TestShop.server
        TestShop.logIn("998901234567", "secret12")
        // Reset so the support-call test waits for a number loaded during that test.
        AppDatabase.supportPhoneNumber = ""
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        profile = main.profileFragment
        main.profileLinearLayout.performClick()
    }

    private fun tapRow(position: Int): Intent? {
        TestShop.row(profile.recyclerView, position).performClick()
        // nextStartedActivity removes the intent it returns, so each tap in a test is checked
        // against its own start.
        return shadowOf(main).nextStartedActivity
    }

    @Test
    fun headerShowsTheProfileAndEditOpensTheEditor() {
        TestShop.waitUntil { profile.nameTextView.text.toString() == "Karimov Alisher" }
        assertEquals("+998 90 123 45 67", profile.phoneTextView.text.toString())
        profile.editImageView.performClick()
        assertEquals(ProfileEditActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun aLoginMadeWhileAwayShowsTheProfileOnReturn() {
        // Logged out before the screen is built, so the fragment starts in its logged-out state:
        // content hidden, login prompt shown.
        AuthDatabase.loginData = null
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val away = controller.get().profileFragment
        assertEquals(View.INVISIBLE, away.scrollView.visibility)
        assertEquals(View.VISIBLE, away.loginTextView.visibility)

        TestShop.logIn("998901234567", "secret12")
        // Pausing and resuming makes the fragment recheck the login. No new screen is built; the
        // same fragment switches to its content.
        controller.pause().resume()
        assertEquals(View.VISIBLE, away.scrollView.visibility)
        assertEquals(View.GONE, away.loginTextView.visibility)
        TestShop.waitUntil { away.nameTextView.text.toString() == "Karimov Alisher" }
    }

    @Test
    fun menuRowsOpenAddressBonusAndAbout() {
        assertEquals(AddressActivity::class.java.name, tapRow(0)!!.component!!.className)
        assertEquals(BonusActivity::class.java.name, tapRow(1)!!.component!!.className)
        assertEquals(AboutActivity::class.java.name, tapRow(5)!!.component!!.className)
    }

    @Test
    fun supportCallDialsTheRemoteConfigPhone() {
        // The row is tapped only once a number is loaded, so the intent carries it.
        TestShop.waitUntil { AppDatabase.supportPhoneNumber!!.isNotEmpty() }
        val call = tapRow(6)!!
        assertEquals(Intent.ACTION_VIEW, call.action)
        assertEquals("tel:+998712000000", call.dataString)
    }

    @Test
    fun logoutClearsTheTokenAndReturnsToSplash() {
        // Row 8 starts nothing by itself; it opens a confirmation dialog.
        assertNull(tapRow(8))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The splash screen starts after the tap returns, so the test waits for it before checking
        // that the token is gone.
        TestShop.waitUntil { shadowOf(main).peekNextStartedActivity() != null }
        assertNull(AuthDatabase.loginData)
        assertEquals(SplashActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
