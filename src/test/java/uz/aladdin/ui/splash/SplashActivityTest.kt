/*
 * Checks where the splash screen sends the user from three starting states (first open, logged
 * out, logged in) and what it loads on the way. Each test sets AppDatabase.isFirstOpen and the
 * login state, then route() builds the splash and reads the first activity it starts.
 */
package uz.aladdin.ui.splash

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import uz.aladdin.TestShop
import uz.aladdin.database.AppDatabase
import uz.aladdin.database.AuthDatabase
import uz.aladdin.database.ProductDatabase
import uz.aladdin.models.categoryList
import uz.aladdin.models.product.Category
import uz.aladdin.models.setCategoryList
import uz.aladdin.ui.auth.login.LoginActivity
import uz.aladdin.ui.main.MainActivity
import uz.aladdin.ui.welcome.WelcomeActivity

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    @Before
    fun startShop() {
        TestShop.server
        // Every test starts logged out and with no cached categories, so a non-empty list after
        // routing shows the splash loaded it.
        AuthDatabase.logout()
        emptyList<Category>().setCategoryList()
    }

    /** Starts the splash screen and returns the class name of the screen it routes to. */
    private fun route(): String {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Routing waits on loading, so the test polls for a started activity; peek leaves it for
        // the next line to take.
        TestShop.waitUntil { shadowOf(splash).peekNextStartedActivity() != null }
        return shadowOf(splash).nextStartedActivity.component!!.className
    }

    @Test
    fun firstOpenLoadsTheCatalogThenShowsWelcome() {
        AppDatabase.isFirstOpen = true
        val next = route()
        println("Splash reached: $next")
        assertEquals(WelcomeActivity::class.java.name, next)
        assertTrue(categoryList.isNotEmpty())
        // The splash leaves the first-open flag set; only the welcome tour clears it.
        assertEquals(true, AppDatabase.isFirstOpen)
    }

    @Test
    fun loggedOutGoesToLogin() {
        AppDatabase.isFirstOpen = false
        assertEquals(LoginActivity::class.java.name, route())
    }

    @Test
    fun loggedInLoadsTheCartThenGoesToMain() {
        AppDatabase.isFirstOpen = false
        TestShop.logIn("998907654321", "qwerty12")
        TestShop.emptyCart()
        TestShop.addToCart("101", "1")
        // With the local copy cleared, the last check passes only if the splash reloads the cart
        // from the shop.
        ProductDatabase.cartProductList = emptyList()
        assertEquals(MainActivity::class.java.name, route())
        assertEquals(listOf("101"), ProductDatabase.cartProductList.map { it.productId })
    }
}
