/*
 * Robolectric tests of the main screen's bottom bar. Tapping each tab button switches the tab
 * host, and the clear action shows only on the cart tab. The search bar opens the search screen
 * without changing the tab, and the cart badge counts distinct products.
 */
package uz.aladdin.ui.main

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import uz.aladdin.TestShop
import uz.aladdin.ui.product.search.SearchListActivity

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Before
    fun signIn() {
        TestShop.server
        TestShop.logIn("998907654321", "qwerty12")
        // The cart is emptied first so that the badge starts hidden.
        TestShop.emptyCart()
    }

    @Test
    fun tabsSwitchAndClearShowsOnTheCartTabOnly() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(0, main.tabHost.currentTab)
        // Each pair is a button and the tab it should select; tab 2 isn't visited, and the last
        // pair returns to home.
        val tabs = listOf(main.catalogLinearLayout to 1, main.cartLinearLayout to 3, main.profileLinearLayout to 4, main.homeLinearLayout to 0)
        for ((button, tab) in tabs) {
            button.performClick()
            assertEquals(tab, main.tabHost.currentTab)
            assertEquals(if (tab == 3) View.VISIBLE else View.INVISIBLE, main.toolbarClearTextView.visibility)
        }

        main.searchLinearLayout.performClick()
        assertEquals(SearchListActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // The tab is still 0 because the loop ended on home and search opens a separate screen.
        assertEquals(0, main.tabHost.currentTab)
    }

    @Test
    fun badgeCountsCartLines() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(View.INVISIBLE, main.cartCountTextView.visibility)
        TestShop.addToCart("101", "2")
        TestShop.addToCart("102", "1")
        TestShop.waitUntil { main.cartCountTextView.visibility == View.VISIBLE }
        // Two lines, 2 units of 101 and 1 unit of 102, give a badge of 2 rather than 3 units.
        assertEquals("2", main.cartCountTextView.text.toString())
    }
}
