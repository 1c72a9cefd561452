package uz.aladdin.ui.splash

import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import uz.aladdin.TestShop
import uz.aladdin.database.AppDatabase
import uz.aladdin.ui.welcome.WelcomeActivity

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    @Before
    fun startShop() {
        TestShop.server
    }

    @Test
    fun firstOpenLoadsTheCatalogThenShowsWelcome() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        TestShop.waitUntil { shadowOf(splash).peekNextStartedActivity() != null }
        val next = shadowOf(splash).nextStartedActivity.component!!.className
        println("Splash reached: $next")
        assertEquals(WelcomeActivity::class.java.name, next)
        assertEquals(true, AppDatabase.isFirstOpen)
    }
}
