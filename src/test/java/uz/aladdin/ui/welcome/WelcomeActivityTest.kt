/*
 * Walks the three-page welcome tour with the next arrow and ends it with either the login or the
 * skip button. Ending the tour clears the first-open flag and starts the splash screen again,
 * which then routes onward.
 */
package uz.aladdin.ui.welcome

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import uz.aladdin.TestShop
import uz.aladdin.database.AppDatabase
import uz.aladdin.ui.splash.SplashActivity

@RunWith(RobolectricTestRunner::class)
class WelcomeActivityTest {

    @Before
    fun firstOpen() {
        // Each test starts from a first open so that clearing the flag can be checked.
        AppDatabase.isFirstOpen = true
    }

    @Test
    fun nextWalksThreePagesThenLoginEndsTheTour() {
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        assertEquals(3, welcome.welcomeAdapter.itemCount)

        welcome.nextImageView.performClick()
        val pages = welcome.recyclerView.layoutManager as LinearLayoutManager
        // The page scroll is animated, so the test waits until page 1 leads and scrolling has
        // stopped before clicking again.
        TestShop.waitUntil { pages.findFirstVisibleItemPosition() == 1 && welcome.recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE }
        assertEquals(View.INVISIBLE, welcome.loginButton.visibility)
        welcome.nextImageView.performClick()
        // The second click reaches the last page, index 2 of 3: login shows and next hides.
        assertEquals(View.VISIBLE, welcome.loginButton.visibility)
        assertEquals(View.INVISIBLE, welcome.nextImageView.visibility)

        welcome.loginButton.performClick()
        assertEquals(false, AppDatabase.isFirstOpen)
        assertEquals(SplashActivity::class.java.name, shadowOf(welcome).nextStartedActivity.component!!.className)
    }

    @Test
    fun skipEndsTheTour() {
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        welcome.skipButton.performClick()
        assertEquals(false, AppDatabase.isFirstOpen)
        assertEquals(SplashActivity::class.java.name, shadowOf(welcome).nextStartedActivity.component!!.className)
    }
}
