/*
 * Robolectric tests for the product filter screen. Each test opens the screen through the same
 * extension the product list uses, waits until its bounds have loaded, taps apply and reads the
 * values handed back as the activity result. With no earlier choice, the screen starts on the
 * category's bounds and returns them, with a brand id of -1. With an earlier choice, it starts on
 * that choice and returns it unchanged.
 */
package uz.aladdin.ui.product.filter

import android.app.Activity
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import uz.aladdin.TestShop
import uz.aladdin.extensions.openFilterActivity

@RunWith(RobolectricTestRunner::class)
class FilterActivityTest {

    @Before
    fun startShop() {
        // The value is discarded; the property is read only for what its access sets up, before
        // any screen asks for data.
        TestShop.server
    }

    @Test
    fun opensOnTheCategoryBoundsAndReturnsThemAsChosen() {
        val filter = openFilter(minPrice = null, maxPrice = null, brandId = null)
        assertEquals("3 000", filter.minAmountTextView.text.toString())
        assertEquals("18 000", filter.maxAmountTextView.text.toString())
        assertEquals(View.VISIBLE, filter.brandsLinearLayout.visibility)

        filter.applyButton.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(filter).resultCode)
        val result = shadowOf(filter).resultIntent
        // getLongExtra's default of 0 differs from each expected value, so a missing extra fails
        // the check instead of passing.
        assertEquals(3000L, result.getLongExtra(FilterActivity.KEY_MIN_PRICE, 0))
        assertEquals(18000L, result.getLongExtra(FilterActivity.KEY_MAX_PRICE, 0))
        assertEquals(-1, result.getIntExtra(FilterActivity.KEY_BRAND_ID, 0))
    }

    @Test
    fun reopensOnTheFilterChosenBefore() {
        val filter = openFilter(minPrice = 5000, maxPrice = 12000, brandId = 5)
        assertEquals("5 000", filter.minAmountTextView.text.toString())
        assertEquals("12 000", filter.maxAmountTextView.text.toString())
        assertEquals("Fresh Spring", filter.brandTextView.text.toString())

        filter.applyButton.performClick()
        val result = shadowOf(filter).resultIntent
        assertEquals(5000L, result.getLongExtra(FilterActivity.KEY_MIN_PRICE, 0))
        assertEquals(12000L, result.getLongExtra(FilterActivity.KEY_MAX_PRICE, 0))
        assertEquals(5, result.getIntExtra(FilterActivity.KEY_BRAND_ID, 0))
    }

    /** Opens the filter of the drinks category as the product list does, and waits for its bounds. */
    private fun openFilter(minPrice: Long?, maxPrice: Long?, brandId: Int?): FilterActivity {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        caller.openFilterActivity("33", minPrice, maxPrice, brandId, requestCode = 100)
        // The filter is built from the intent the caller started, so it reads the extras exactly
        // as the extension packs them for the list.
        val intent = shadowOf(caller).nextStartedActivityForResult.intent
        val filter = Robolectric.buildActivity(FilterActivity::class.java, intent).setup().get()
        // The content layout turning visible marks the loaded bounds; asserting before that could
        // read the amounts before they are set.
        TestShop.waitUntil { filter.linearLayout.visibility == View.VISIBLE }
        return filter
    }
}
