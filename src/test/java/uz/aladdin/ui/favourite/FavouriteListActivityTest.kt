/*
 * Robolectric tests of favourites, which are marked with the heart on product rows and on the
 * product detail toolbar. Each test signs in and opens the home page's new-products list through
 * its see-all arrow. It then hearts products there or on a detail screen, and checks both the
 * favourites screen and ProductDatabase.favouriteProductList. The first test removes a favourite
 * on the favourites screen; the second removes it from a list row and checks the empty state.
 */
package uz.aladdin.ui.favourite

import android.view.View
import android.widget.ImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import uz.aladdin.R
import uz.aladdin.TestShop
import uz.aladdin.database.ProductDatabase
import uz.aladdin.ui.main.MainActivity
import uz.aladdin.ui.product.detail.ProductActivity
import uz.aladdin.ui.product.list.ProductListActivity

@RunWith(RobolectricTestRunner::class)
class FavouriteListActivityTest {

    @Before
    fun signIn() {
        TestShop.server
        TestShop.logIn("998901234567", "secret12")
    }

    @Test
    fun heartsOnAListAndADetailShowInFavouritesWhereOneIsRemoved() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = newProducts(main)
        // New products come as 101, 107, 113 (see HomeFragmentTest), so row 0 hearts 101 on the
        // list and row 1 opens 107 for the toolbar heart.
        heart(TestShop.row(list.recyclerView, 0)).performClick()
        val detail = TestShop.follow<ProductActivity>(list, TestShop.row(list.recyclerView, 1))
        TestShop.waitUntil { detail.scrollView.visibility == View.VISIBLE }
        detail.toolbarFavouriteImageView.performClick()

        main.profileLinearLayout.performClick()
        // Row 2 of the profile list opens the favourites screen.
        val favourites = TestShop.follow<FavouriteListActivity>(main, TestShop.row(main.profileFragment.recyclerView, 2))
        // Both hearts show up in favourites, in the order they were set.
        assertEquals(listOf("101", "107"), favourites.favouriteProductListAdapter.items.map { it.product.id })

        heart(TestShop.row(favourites.recyclerView, 0)).performClick()
        // Removing 101 on the favourites screen updates both the adapter and the stored list.
        assertEquals(listOf("107"), favourites.favouriteProductListAdapter.items.map { it.product.id })
        assertEquals(listOf("107"), ProductDatabase.favouriteProductList.map { it.product.id })
    }

    @Test
    fun aFavouriteIsKeptForEveryScreenUntilRemoved() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = newProducts(main)
        val detail = TestShop.follow<ProductActivity>(list, TestShop.row(list.recyclerView, 2))
        TestShop.waitUntil { detail.scrollView.visibility == View.VISIBLE }
        detail.toolbarFavouriteImageView.performClick()
        // Row 2 is product 113, and it is hearted from its detail toolbar only.
        assertEquals(listOf("113"), ProductDatabase.favouriteProductList.map { it.product.id })

        // A list opened afterwards shows the stored heart as full, and a tap there removes it.
        val heart = heart(TestShop.row(newProducts(main).recyclerView, 2))
        assertEquals(R.drawable.icon_favourite_full, shadowOf(heart.drawable).createdFromResId)
        heart.performClick()
        assertTrue(ProductDatabase.favouriteProductList.isEmpty())

        val favourites = Robolectric.buildActivity(FavouriteListActivity::class.java).setup().get()
        // With its only favourite removed, the screen shows no rows and its empty layout.
        assertEquals(0, favourites.favouriteProductListAdapter.itemCount)
        assertEquals(View.VISIBLE, favourites.emptyLinearLayout.visibility)
    }

    /** The home page's new products, opened by their "see all" arrow. */
    private fun newProducts(main: MainActivity): ProductListActivity {
        // The list fills only after it opens, so callers get it once it has rows.
        val list = TestShop.follow<ProductListActivity>(main, main.homeFragment.showNewImageView)
        TestShop.waitUntil { list.productListAdapter.itemCount > 0 }
        return list
    }

    /**
     * Finds the heart image by id in a product row of any of the lists used here.
     */
    private fun heart(row: View): ImageView = row.findViewById(R.id.image_view_favourite)
}
