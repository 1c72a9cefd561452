/*
 * Robolectric tests of the home tab of the main screen. openHome runs the splash screen until it
 * starts its next screen, then builds MainActivity and waits until all twelve home adapters hold
 * items. sections returns the twelve layouts that wrap those lists, in the same order. The first
 * test checks each list's content and that a tap in each section starts the expected screen, which
 * started reads one by one. The second test calls the pull-to-refresh listener directly, and the
 * third checks product-of-the-day rows against a signed-in user's cart.
 */
package uz.aladdin.ui.home

import android.view.View
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import uz.aladdin.R
import uz.aladdin.TestShop
import uz.aladdin.extensions.amountStyle
import uz.aladdin.models.brand.Brand
import uz.aladdin.models.product.Category
import uz.aladdin.models.recipe.RecipeCategory
import uz.aladdin.ui.category.sub_category.SubCategoryListActivity
import uz.aladdin.ui.comment.site.list.CommentSiteListActivity
import uz.aladdin.ui.main.MainActivity
import uz.aladdin.ui.product.detail.ProductActivity
import uz.aladdin.ui.product.list.ProductListActivity
import uz.aladdin.ui.recipe.list.RecipeListActivity
import uz.aladdin.ui.splash.SplashActivity

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {

    @Before
    fun startShop() {
        TestShop.server
    }

    @Test
    fun everySectionShowsItsListAndItsTapsOpenTheirScreens() {
        val main = openHome()
        val home = main.homeFragment

        // Each assertion compares a whole list, so both the content and the order the server gives
        // must match.
        assertEquals(listOf("Fresh fruit week", "Sweet days", "Drinks"), home.bannerListAdapter.items.map { it.name })
        assertEquals(listOf("112", "117"), home.miniBannerListAdapter.items.map { it.productId })
        assertEquals(listOf("118", "115"), home.bottomMiniBannerListAdapter.items.map { it.productId })
        assertEquals(listOf("104", "117"), home.dayProductListAdapter.items.map { it.id })
        assertEquals(listOf("101", "107", "113", "119", "123", "131"), home.newProductListAdapter.items.map { it.id })
        assertEquals(listOf("101", "104", "113", "120", "122", "132", "140"), home.saleProductListAdapter.items.map { it.id })
        assertEquals(listOf("101", "102", "106", "112", "117", "122", "130", "139"), home.topProductListAdapter.items.map { it.id })
        assertEquals(listOf("103", "109", "115", "118", "142"), home.recommendedProductListAdapter.items.map { it.id })
        // Only the count is checked for popular categories; the tap further down relies on the
        // first one having children.
        assertEquals(12, home.popularCategoryListAdapter.itemCount)
        assertEquals(listOf("Green Valley", "Milky Farm", "Golden Grain", "Sweet Home", "Fresh Spring"), home.homeBrandListAdapter.items.map { it.name })
        assertEquals(listOf("Salads", "Main dishes"), home.recipeCategoryListAdapter.items.map { it.name })
        // Posting a shop review adds rows to this list, so it is only checked to contain the known
        // review.
        assertTrue(home.commentsListAdapter.items.any { it.text == "Fast delivery and fresh vegetables." })
        // Every section layout must be visible once its list has loaded.
        for (section in sections(home)) assertEquals(View.VISIBLE, section.visibility)

        // Position 15000 is far past the three banners loaded, yet the test expects that row to
        // exist and to open product 104.
        TestShop.row(home.bannerRecyclerView, 15000).performClick()
        // The banner passes the product id as a serializable extra under the detail screen's key.
        assertEquals("104", started(main, ProductActivity::class.java.name).getSerializableExtra(ProductActivity.BUNDLE_KEY_PRODUCT_ID))

        TestShop.row(home.newProductsRecyclerView, 1).performClick()
        // Row 1 of the new products is 107, matching the list checked above.
        assertEquals("107", started(main, ProductActivity::class.java.name).getSerializableExtra(ProductActivity.BUNDLE_KEY_PRODUCT_ID))

        // The first popular category is a top one (it counts the views of all below it), so it has children.
        TestShop.row(home.popularRecyclerView, 0).performClick()
        val popular = started(main, SubCategoryListActivity::class.java.name).getSerializableExtra(SubCategoryListActivity.KEY_CATEGORY) as Category
        assertEquals(home.popularCategoryListAdapter.items[0].id, popular.id)
        assertTrue(popular.childs.isNotEmpty())

        TestShop.row(home.brandsRecyclerView, 1).performClick()
        // Brand row 1 is Milky Farm, the second in the brand list, and the whole Brand object is
        // passed as the extra.
        assertEquals("Milky Farm", (started(main, ProductListActivity::class.java.name).getSerializableExtra(ProductListActivity.KEY_BRAND) as Brand).name)

        TestShop.row(home.recipeRecyclerView, 1).performClick()
        // Recipe row 1 is Main dishes, the second of the two categories.
        assertEquals("Main dishes", (started(main, RecipeListActivity::class.java.name).getSerializableExtra(RecipeListActivity.KEY_CATEGORY) as RecipeCategory).name)

        home.showCommentsImageView.performClick()
        // For the comments arrow only the class of the started screen is checked.
        started(main, CommentSiteListActivity::class.java.name)
    }

    @Test
    fun pullToRefreshEmptiesTheSectionsThenShowsThemReloaded() {
        val home = openHome().homeFragment

        // A finished pull calls the layout's refresh listener.
        val pull = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (pull.get(home.swipeRefreshLayout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // Straight after onRefresh the spinner is already off, and the sections are emptied and
        // hidden before any reload has answered.
        assertFalse(home.swipeRefreshLayout.isRefreshing)
        assertEquals(0, home.newProductListAdapter.itemCount)
        assertEquals(0, home.commentsListAdapter.itemCount)
        for (section in sections(home)) assertEquals(View.GONE, section.visibility)

        // The sections come back as their lists reload, so the test waits until all twelve are
        // visible.
        TestShop.waitUntil { sections(home).all { it.visibility == View.VISIBLE } }
        assertEquals(6, home.newProductListAdapter.itemCount)
        // New products return to exactly six, while comments are only bounded below by four.
        assertTrue(home.commentsListAdapter.itemCount >= 4)
    }

    @Test
    fun dayRowsShowTheOldPriceAndFollowTheCart() {
        // A second account with an emptied cart gives a known cart: one unit of product 104.
        TestShop.logIn("998907654321", "qwerty12")
        TestShop.emptyCart()
        TestShop.addToCart("104", "1") // grapes, on sale
        val home = openHome().homeFragment
        // The day products are 104 and 117, so row 0 is the grapes just added to the cart.
        val grapes = TestShop.row(home.dayRecyclerView, 0)
        val price = home.dayProductListAdapter.items[0].price.amountStyle
        assertEquals(View.VISIBLE, grapes.findViewById<View>(R.id.relative_layout_old_product_of_day).visibility)
        // The old-price field must show the item's price, formatted with amountStyle, inside the
        // amount template.
        assertEquals(home.getString(R.string.amount_template, price), grapes.findViewById<TextView>(R.id.text_view_old_price_product_of_day).text.toString())
        // The row shows the cart quantity of 1 and the cart controls, because 104 is in the cart.
        assertEquals("1", grapes.findViewById<TextView>(R.id.text_view_count_product_of_day).text.toString())
        assertEquals(View.VISIBLE, grapes.findViewById<View>(R.id.linear_layout_cart_product_of_day).visibility)

        // The row bound again to the eggs, which are not in the cart, offers the cart icon alone.
        home.dayProductListAdapter.onSuccess(home.dayProductListAdapter.items.reversed())
        val eggs = TestShop.row(home.dayRecyclerView, 0)
        // INVISIBLE rather than GONE, so the hidden cart controls still take up their space.
        assertEquals(View.INVISIBLE, eggs.findViewById<View>(R.id.linear_layout_cart_product_of_day).visibility)
        assertEquals(View.VISIBLE, eggs.findViewById<View>(R.id.image_view_cart_product_of_day).visibility)
    }

    /** Opens the app's main screen on its home tab, once the splash screen has loaded the catalog tree. */
    private fun openHome(): MainActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // peekNextStartedActivity leaves the splash screen's intent queued; the main screen is
        // built fresh here and not from that intent.
        TestShop.waitUntil { shadowOf(splash).peekNextStartedActivity() != null }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = main.homeFragment
        // The wait covers the items of all twelve adapters, so the content assertions in the tests
        // need no waits of their own.
        TestShop.waitUntil {
            listOf(
                home.bannerListAdapter, home.miniBannerListAdapter, home.bottomMiniBannerListAdapter,
                home.popularCategoryListAdapter, home.dayProductListAdapter, home.newProductListAdapter,
                home.saleProductListAdapter, home.topProductListAdapter, home.recommendedProductListAdapter,
                home.homeBrandListAdapter, home.recipeCategoryListAdapter, home.commentsListAdapter
            ).all { it.items.isNotEmpty() }
        }
        return main
    }

    /**
     * Same order as the adapters in openHome: banners, mini banners, bottom mini banners, popular,
     * day, new, sale, top, recommended, brands, recipes and comments.
     */
    private fun sections(home: HomeFragment): List<View> = listOf(
        home.bannersRelativeLayout, home.miniBannersRelativeLayout, home.bottomMiniBannersRelativeLayout,
        home.popularLinearLayout, home.dayProductsLinearLayout, home.newLinearLayout, home.saleLinearLayout,
        home.topProductsLinearLayout, home.recommendedLinearLayout, home.brandsLinearLayout,
        home.recipeLinearLayout, home.commentsLinearLayout
    )

    /**
     * nextStartedActivity removes the intent it returns, so each call checks the next screen
     * started, in order. If a tap started nothing, the intent is null and the test fails on it.
     */
    private fun started(main: MainActivity, className: String) = shadowOf(main).nextStartedActivity.also {
        assertEquals(className, it.component!!.className)
    }
}
