/*
 * Robolectric tests for the product list screen, checked both on screen and by the requests the
 * app sends. Requests records every GET URL from OkHttp's logging output, and each test starts
 * with it cleared. Tests then assert on the page, sort, sortBy, price and brand query parameters
 * of calls to a catalog or brand path. The helpers drive the UI in a user's order: open the list
 * through the app's extension, scroll, wait for a bottom dialog by tag, and tap the row showing a
 * given text, each step waiting for the UI state that marks it done.
 */
package uz.aladdin.ui.product.list

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.CopyOnWriteArrayList
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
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
import uz.aladdin.extensions.openProductListActivity
import uz.aladdin.models.brand.Brand
import uz.aladdin.models.product.Category
import uz.aladdin.rest.services.BrandRestService
import uz.aladdin.rest.services.CategoryRestService
import uz.aladdin.ui.product.filter.FilterActivity
import uz.aladdin.ui.product.filter.brand.BrandListBottomDialog
import uz.aladdin.ui.product.list.category_choose.CategoryChooseBottomDialog
import uz.aladdin.ui.product.sort.SortBottomDialogFragment

@RunWith(RobolectricTestRunner::class)
class ProductListActivityTest {

    /** The URLs the app's rest clients request, read from their logging interceptor's log. */
    object Requests : Handler() {
        /**
         * Copy-on-write, since publish runs on whatever thread logs the request while tests
         * iterate the list from the test thread.
         */
        val urls = CopyOnWriteArrayList<HttpUrl>()
        /**
         * This runs when the object is first touched, so only requests after that are recorded.
         * Holding the logger in a field keeps java.util.logging, which references loggers weakly,
         * from dropping it together with the handler.
         */
        private val logger = Logger.getLogger(OkHttpClient::class.java.name).also { it.addHandler(this) }

        override fun publish(record: LogRecord) {
            // Only GET request lines are kept, with the prefix stripped and the rest parsed as a
            // URL; response lines and other methods are skipped.
            if (record.message.startsWith("--> GET ")) urls += record.message.removePrefix("--> GET ").toHttpUrl()
        }

        override fun flush() = Unit
        override fun close() = Unit

        /**
         * Matches on the end of the path, so "/catalog/33/" selects the calls for that category
         * whatever the host or query, in the order they were logged.
         */
        fun of(path: String) = urls.filter { it.encodedPath.endsWith(path) }
    }

    @Before
    fun startShop() {
        TestShop.server
        // Clearing here keeps one test's requests out of the next test's counts.
        Requests.urls.clear()
        ProductDatabase.cartProductList = emptyList()
    }

    @Test
    fun pagesThroughTheCategoryThenSwitchesToASibling() {
        val grocery = grocery()
        val list = openList(grocery.childs.first { it.id == "33" }, grocery.childs)
        assertEquals("Drinks", list.toolbarTitleTextView.text.toString())
        assertEquals(20, list.productListAdapter.itemCount)
        val first = TestShop.row(list.recyclerView, 0)
        TestShop.assertShownInWindow(
            list.recyclerView, first.findViewById(R.id.text_view_title), first.findViewById(R.id.text_view_price),
            first.findViewById(R.id.image_view_favourite), first.findViewById(R.id.image_view_cart)
        )

        scrollToEnd(list)
        // Scrolling to the last of the first 20 rows asks for page 2, which brings the remaining
        // 3: ids 126 to 148 are 23 items, in order and none repeated.
        TestShop.waitUntil { list.productListAdapter.itemCount == 23 }
        assertEquals((126..148).map { it.toString() }, list.productListAdapter.items.map { it.id })

        list.toolbarTitleTextView.performClick()
        val dialog: CategoryChooseBottomDialog = shown(list, "CategoryChooseBottomDialog")
        rowWithText(dialog.recyclerView, "Pasta and cereals").performClick()
        // Picking a sibling replaces the list rather than appending to it: the four ids of the new
        // category are the whole content.
        TestShop.waitUntil { list.productListAdapter.items.map { it.id } == listOf("118", "119", "120", "121") }
        assertEquals("Pasta and cereals", list.toolbarTitleTextView.text.toString())
    }

    @Test
    fun pagingStopsAtTheTotalCount() {
        val list = openList(grocery().childs.first { it.id == "33" }, null)
        scrollToEnd(list)
        TestShop.waitUntil { list.productListAdapter.itemCount == 23 }
        scrollToEnd(list)
        // Gives a request for a third page the time to go out.
        runCatching { TestShop.waitUntil(timeoutMillis = 1_000) { Requests.of("/catalog/33/").size > 2 } }
        // runCatching swallows the failed wait, which is the expected outcome, so this check
        // decides the test: a second scroll with all 23 loaded must not ask for page 3.
        assertEquals(listOf("1", "2"), Requests.of("/catalog/33/").map { it.queryParameter("page") })
    }

    @Test
    fun aBrandsProductsArePagedToTheEndEachOnce() {
        val brand = TestShop.await<Brand.ListModel> { BrandRestService.getBrandList(it) }.data!!.first { it.id == 5 }
        val list = openList(null, null, brand)
        scrollToEnd(list)
        // Uses >= rather than ==, since the ids are compared only after sorting below; the brand
        // listing does not come in id order.
        TestShop.waitUntil { list.productListAdapter.itemCount >= 23 }
        // Sorting before comparing checks the set and the count: 23 distinct ids, each once across
        // both pages.
        assertEquals((126..148).map { it.toString() }, list.productListAdapter.items.map { it.id }.sorted())
        assertEquals(listOf("1", "2"), Requests.of("/brands/5/").map { it.queryParameter("page") })
        // The direction goes out as sort, with no field, so the most viewed come first.
        assertEquals("desc" to null, Requests.of("/brands/5/").first().let { it.queryParameter("sort") to it.queryParameter("sortBy") })
        // Most viewed first puts 133 at the top, not the lowest id.
        assertEquals("133", list.productListAdapter.items.first().id)
    }

    @Test
    fun sortReloadsTheListInTheChosenOrder() {
        val list = openList(grocery().childs.first { it.id == "33" }, null)
        val title = list.getString(R.string.sort_by_price_asc)
        chooseSort(list, title)
        assertEquals(title, list.sortTextView.text.toString())
        val prices = list.productListAdapter.items.map { it.priceWithSale }
        // Ascending by price with sale, starting at 3000.0, the lower bound the filter test also
        // shows for this category.
        assertEquals(prices.sorted(), prices)
        assertEquals(3000.0, prices.first(), 0.0)
        val last = Requests.of("/catalog/33/").last()
        assertEquals("asc" to "catalog_price_1", last.queryParameter("sort") to last.queryParameter("sortBy"))
    }

    @Test
    fun eachOfTheSixSortTypesSendsItsSortAndField() {
        val list = openList(grocery().childs.first { it.id == "33" }, null)
        val titles = listOf(
            R.string.sort_by_popular_desc, R.string.sort_by_popular_asc, R.string.sort_by_alphabetic_desc,
            R.string.sort_by_alphabetic_asc, R.string.sort_by_price_desc, R.string.sort_by_price_asc
        ).map { list.getString(it) }
        // Each choice reloads the list, so the newest call to the path carries that choice's
        // parameters.
        val sent = titles.map { title ->
            chooseSort(list, title)
            Requests.of("/catalog/33/").last().let { it.queryParameter("sort") to it.queryParameter("sortBy") }
        }
        // Pairs match the titles one to one: popular maps to show_counter, alphabetic to name and
        // price to catalog_price_1, each in desc then asc.
        assertEquals(
            listOf(
                "desc" to "show_counter", "asc" to "show_counter", "desc" to "name",
                "asc" to "name", "desc" to "catalog_price_1", "asc" to "catalog_price_1"
            ), sent
        )
    }

    @Test
    fun filterByBrandAndPriceReloadsTheList() {
        val list = openList(grocery(), null)
        list.filterLinearLayout.performClick()
        val started = shadowOf(list).nextStartedActivityForResult
        // nextStartedActivityForResult removes this intent from the queue; the same intent is
        // passed back below, so the result is matched to its request code.
        assertEquals("3", started.intent.getStringExtra(FilterActivity.BUNDLE_KEY_CATEGORY_ID))

        val filter = Robolectric.buildActivity(FilterActivity::class.java, started.intent).setup().get()
        TestShop.waitUntil { filter.linearLayout.visibility == View.VISIBLE }
        filter.brandsLinearLayout.performClick()
        val brands: BrandListBottomDialog = shown(filter, "BrandListBottomDialog")
        rowWithText(brands.recyclerView, "Sweet Home").performClick()
        TestShop.waitUntil { filter.brandTextView.text.toString() == "Sweet Home" }
        dragMaxThumbToTheMiddle(filter.priceRangeSeekbar)
        filter.applyButton.performClick()
        val result = shadowOf(filter).resultIntent
        val max = result.getLongExtra(FilterActivity.KEY_MAX_PRICE, -1)
        // The drag lands the max within a band rather than on one value, so the exact value read
        // here is what the request below must carry.
        assertTrue("max $max", max in 15000L..15999L)

        // Delivers the filter's result to the list's onActivityResult, matched by the intent the
        // list started.
        shadowOf(list).receiveResult(started.intent, shadowOf(filter).resultCode, result)
        TestShop.waitUntil { !list.swipeRefreshLayout.isRefreshing }
        // Sweet Home's milk chocolate (9 750 on sale) and dark chocolate (15 000).
        assertEquals(listOf("122", "123"), list.productListAdapter.items.map { it.id })
        val sent = Requests.of("/catalog/3/").last()
        // min stays at the bound 3000 since only the max thumb moved; 4 is the brand id sent after
        // "Sweet Home" was picked.
        assertEquals(listOf("3000", "$max", "4"), listOf("price_min", "price_max", "brand").map { sent.queryParameter(it) })
    }

    @Test
    fun filterOpensForTheCategoryChosenSince() {
        val grocery = grocery()
        val list = openList(grocery.childs.first { it.id == "33" }, grocery.childs)
        list.toolbarTitleTextView.performClick()
        val dialog: CategoryChooseBottomDialog = shown(list, "CategoryChooseBottomDialog")
        rowWithText(dialog.recyclerView, "Pasta and cereals").performClick()
        TestShop.waitUntil { list.productListAdapter.items.firstOrNull()?.id == "118" }

        list.filterLinearLayout.performClick()
        val started = shadowOf(list).nextStartedActivityForResult
        // The filter follows the category shown now, "31", not the "33" the list was opened on.
        assertEquals("31", started.intent.getStringExtra(FilterActivity.BUNDLE_KEY_CATEGORY_ID))
    }

    /**
     * Category "3" from the live category list; its childs include "33" and the siblings the
     * category dialog offers.
     */
    private fun grocery(): Category =
        TestShop.await<Category.ListModel> { CategoryRestService.getCategoryList(it) }.data!!.first { it.id == "3" }

    /** Opens the list as the catalog and brand screens do, and waits for its first page. */
    private fun openList(category: Category?, siblings: List<Category>?, brand: Brand? = null): ProductListActivity {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        caller.openProductListActivity(category = category, categoryList = siblings, brand = brand)
        // The list is built from the intent the extension started, so it reads the extras exactly
        // as the app packs them.
        val list = Robolectric.buildActivity(ProductListActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        TestShop.waitUntil { !list.swipeRefreshLayout.isRefreshing && list.productListAdapter.itemCount > 0 }
        return list
    }

    private fun scrollToEnd(list: ProductListActivity) {
        list.recyclerView.scrollToPosition(list.productListAdapter.itemCount - 1)
        TestShop.waitUntil { !list.swipeRefreshLayout.isRefreshing }
    }

    private fun chooseSort(list: ProductListActivity, title: String) {
        list.sortLinearLayout.performClick()
        val dialog: SortBottomDialogFragment = shown(list, "SortBottomDialogFragment")
        rowWithText(dialog.recyclerView, title).performClick()
        // Waits for both the reload and the dialog's removal, so the next chooseSort cannot find
        // the old dialog under the same tag.
        TestShop.waitUntil { !list.swipeRefreshLayout.isRefreshing && list.supportFragmentManager.findFragmentByTag("SortBottomDialogFragment") == null }
    }

    private fun <T : Fragment> shown(activity: FragmentActivity, tag: String): T {
        // Waiting for resumed, not merely added, means the dialog's views and recycler exist
        // before rows are read.
        TestShop.waitUntil { activity.supportFragmentManager.findFragmentByTag(tag)?.isResumed == true }
        @Suppress("UNCHECKED_CAST")
        return activity.supportFragmentManager.findFragmentByTag(tag) as T
    }

    private fun rowWithText(recyclerView: RecyclerView, text: String): View {
        TestShop.waitUntil { recyclerView.childCount > 0 }
        // Only attached children are searched, so the row must be on screen. first throws if no
        // row shows the text, and each row needs an R.id.text_view.
        return (0 until recyclerView.childCount).map { recyclerView.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.text_view).text.toString() == text }
    }

    private fun dragMaxThumbToTheMiddle(seekbar: View) {
        val y = seekbar.height / 2f
        // Starts just inside the right padding, where the max thumb sits while the range is still
        // the full one.
        val end = seekbar.width - seekbar.paddingRight - 1f
        val middle = seekbar.width / 2f
        // Down, move and up, all stamped at time 0, form one drag: grab the max thumb at the end,
        // move it to the middle, release.
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to end, MotionEvent.ACTION_MOVE to middle, MotionEvent.ACTION_UP to middle)) {
            seekbar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        }
    }
}
