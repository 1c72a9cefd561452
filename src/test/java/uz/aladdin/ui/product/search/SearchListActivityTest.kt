/*
 * Robolectric tests for the search screen. Typed text drives the result list, paging, the
 * not-found label and the placeholder, and the scan icon hands a barcode back through zxing's
 * result intent. Server calls are checked with the Requests recorder from ProductListActivityTest,
 * whose handler attaches the first time that object is touched. A scanned code either starts the
 * product screen for its id or shows a not-found toast and starts nothing.
 */
package uz.aladdin.ui.product.search

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.google.zxing.integration.android.IntentIntegrator
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.CaptureActivity
import com.journeyapps.barcodescanner.CaptureManager
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import uz.aladdin.R
import uz.aladdin.TestShop
import uz.aladdin.database.ProductDatabase
import uz.aladdin.ui.product.detail.ProductActivity
import uz.aladdin.ui.product.list.ProductListActivityTest.Requests

@RunWith(RobolectricTestRunner::class)
class SearchListActivityTest {

    @Before
    fun startShop() {
        TestShop.server
        ProductDatabase.cartProductList = emptyList()
    }

    @Test
    fun typedTextShowsTheMatchesOrNotFound() {
        val search = Robolectric.buildActivity(SearchListActivity::class.java).setup().get()
        search.toolbarSearchEditText.setText("juice")
        // Typing alone starts the search; no submit is pressed.
        TestShop.waitUntil { search.searchListAdapter.itemCount > 0 }
        assertEquals(
            listOf("Apple juice 1 l", "Orange juice 1 l", "Cherry juice 1 l", "Multifruit juice 1 l", "Grape juice 1 l", "Tomato juice 1 l"),
            search.searchListAdapter.items.map { it.name })
        assertEquals(View.INVISIBLE, search.notFoundTextView.visibility)

        search.toolbarSearchEditText.setText("durian")
        TestShop.waitUntil { search.notFoundTextView.visibility == View.VISIBLE }
        // The new query replaces the earlier results rather than adding to them.
        assertEquals(0, search.searchListAdapter.itemCount)

        // A cleared field shows the placeholder and asks the server for nothing.
        Requests.urls.clear()
        search.toolbarSearchEditText.setText("")
        // Waits up to a second for a search call that should never come; runCatching swallows the
        // failed wait.
        runCatching { TestShop.waitUntil(timeoutMillis = 1_000) { Requests.of("/additional/search/").isNotEmpty() } }
        assertEquals(emptyList<Any>(), Requests.of("/additional/search/"))
        assertEquals(View.VISIBLE, search.placeholderLinearLayout.visibility)
    }

    @Test
    fun resultsArePagedToTheEnd() {
        val search = Robolectric.buildActivity(SearchListActivity::class.java).setup().get()
        search.toolbarSearchEditText.setText("fresh spring")
        // 20 rows make the first page; scrolling to index 19, the last of them, asks for the
        // remaining 3, reaching 23.
        TestShop.waitUntil { search.searchListAdapter.itemCount == 20 }
        search.recyclerView.scrollToPosition(19)
        TestShop.waitUntil { search.searchListAdapter.itemCount == 23 }
        assertEquals((126..148).map { it.toString() }, search.searchListAdapter.items.map { it.id })
    }

    @Test
    fun aRowShowsThePriceWithSaleAndTheOldPrice() {
        val search = Robolectric.buildActivity(SearchListActivity::class.java).setup().get()
        search.toolbarSearchEditText.setText("cherry juice")
        TestShop.waitUntil { search.recyclerView.childCount == 1 }
        val row = search.recyclerView.getChildAt(0)
        assertEquals("13 500 сум", row.findViewById<TextView>(R.id.text_view_price).text.toString())
        assertEquals("15 000 сум", row.findViewById<TextView>(R.id.text_view_old_price).text.toString())
        // 15 000 less 10% is 13 500, the price with sale; the old price keeps the full amount.
        assertEquals("10%", row.findViewById<TextView>(R.id.text_view_sale).text.toString())
    }

    @Test
    fun aScannedBarcodeOpensItsProduct() {
        val search = Robolectric.buildActivity(SearchListActivity::class.java).setup().get()
        scan(search, "4780000000101")
        // The product screen starts later than the result is delivered, so the test polls for it.
        TestShop.waitUntil { shadowOf(search).peekNextStartedActivity() != null }
        val next = shadowOf(search).nextStartedActivity
        assertEquals(ProductActivity::class.java.name, next.component!!.className)
        // The product is passed on by its id, not by the scanned code.
        assertEquals("101", next.getStringExtra(ProductActivity.BUNDLE_KEY_PRODUCT_ID))
    }

    @Test
    fun anUnknownBarcodeShowsNotFound() {
        val search = Robolectric.buildActivity(SearchListActivity::class.java).setup().get()
        scan(search, "4780000000999")
        TestShop.waitUntil { ShadowToast.getLatestToast() != null }
        assertEquals(search.getString(R.string.search_not_found), ShadowToast.getTextOfLatestToast())
        // Nothing started confirms that the scanner intent was cleared and that no product screen
        // followed.
        assertEquals(null, shadowOf(search).peekNextStartedActivity())
    }

    /** Taps the scan icon and hands back the code as zxing's scanner screen returns it. */
    private fun scan(search: SearchListActivity, code: String) {
        search.toolbarScanImageView.performClick()
        val started = shadowOf(search).nextStartedActivityForResult
        assertEquals(CaptureActivity::class.java.name, started.intent.component!!.className)
        assertEquals(IntentIntegrator.REQUEST_CODE, started.requestCode)
        // Removes the scanner intent, so peekNextStartedActivity in the callers sees only what the
        // result triggers.
        shadowOf(search).clearNextStartedActivities()
        // Builds the intent the capture screen returns, with the code as EAN-13 text, no source
        // image and no saved image path.
        val scanned = CaptureManager.resultIntent(BarcodeResult(Result(code, null, null, BarcodeFormat.EAN_13), null), null)
        // Delivered as RESULT_OK under the started intent, so the screen's onActivityResult sees
        // zxing's request code.
        shadowOf(search).receiveResult(started.intent, Activity.RESULT_OK, scanned)
    }
}
