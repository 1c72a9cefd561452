/*
 * Robolectric tests of the product detail screen. openProduct opens it the way the lists do,
 * through openProductActivity on a bare activity, then builds ProductActivity from the intent that
 * was started and waits until its scroll view shows. The tests check the price, sale and
 * countdown, the three tabs, the recently viewed list, the quantity picker totals, and the bottom
 * add bar for an out-of-stock product. The cart and the latest-viewed list in ProductDatabase are
 * reset before each test, so earlier products don't carry over.
 */
package uz.aladdin.ui.product.detail

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doOnTextChanged
import java.time.Duration
import java.time.LocalDateTime
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import uz.aladdin.TestShop
import uz.aladdin.database.ProductDatabase
import uz.aladdin.extensions.openProductActivity

@RunWith(RobolectricTestRunner::class)
class ProductActivityTest {

    @Before
    fun startShop() {
        TestShop.server
        ProductDatabase.cartProductList = emptyList()
        ProductDatabase.latestProductList = mutableListOf()
    }

    @Test
    fun showsTheProductWithItsSaleCountdownGalleryAndParameters() {
        // A thread-safe list, because the listener runs on whichever thread sets the text while
        // the test thread reads the list.
        val countdownThreads = CopyOnWriteArrayList<Thread>()
        val product = openProduct("101") {
            // The listener is attached before the wait, so it sees the first countdown update.
            it.saleView.dayTextView.doOnTextChanged { _, _, _, _ -> countdownThreads += Thread.currentThread() }
        }
        assertEquals("Apples Golden", product.nameTextView.text.toString())
        assertEquals("12 600 сум", product.priceTextView.text.toString())
        assertEquals("14 000 сум", product.oldPriceTextView.text.toString())
        TestShop.assertShownInWindow(product.window.decorView as ViewGroup, product.priceTextView, product.oldPriceTextView)
        // Economy is the old price minus the price: 14 000 - 12 600 = 1 400, which is 10% of 14
        // 000, as the percent view below shows.
        assertEquals("1 400 сум", product.economyTextView.text.toString())
        assertEquals(View.VISIBLE, product.saleRelativeLayout.visibility)
        // The time left is taken before the wait, and toDays drops any partial day.
        val left = Duration.between(LocalDateTime.now(), LocalDateTime.of(2030, 12, 31, 23, 59, 59))
        TestShop.waitUntil { countdownThreads.isNotEmpty() }
        // Every update to the day text must have come from the main looper's thread.
        assertEquals("threads that set the countdown", setOf(Looper.getMainLooper().thread), countdownThreads.toSet())
        assertEquals(left.toDays().toString(), product.saleView.dayTextView.text.toString())
        assertEquals("10%", product.saleView.procentTextView.text.toString())
        assertEquals(3, product.galleryAdapter.itemCount)
        assertEquals(View.VISIBLE, product.parametersTextView.visibility)
        assertEquals("Country - Uzbekistan", product.parametersTextView.text.toString())
    }

    @Test
    fun tabsSwitchToTheDescriptionAndTheComments() {
        val product = openProduct("101")
        // The test waits for the two comments so the empty-comment text is checked after they have
        // arrived.
        TestShop.waitUntil { product.commentListAdapter.itemCount == 2 }
        assertEquals(3, product.tabLayout.tabCount)

        // Tab 0 shows the parameters, tab 1 the description and tab 2 the comments; each tap hides
        // the view of the tab before.
        product.tabLayout.getTabAt(1)!!.view.performClick()
        assertEquals(View.GONE, product.parametersTextView.visibility)
        assertEquals(View.VISIBLE, product.descriptionTextView.visibility)
        assertEquals("Apples Golden from Green Valley.", product.descriptionTextView.text.toString())

        product.tabLayout.getTabAt(2)!!.view.performClick()
        assertEquals(View.GONE, product.descriptionTextView.visibility)
        assertEquals(View.VISIBLE, product.commentsLinearLayout.visibility)
        assertEquals(View.GONE, product.emptyCommentTextView.visibility)
    }

    @Test
    fun aViewedProductIsListedOnTheNextOne() {
        openProduct("101")
        val next = openProduct("102")
        assertEquals(View.VISIBLE, next.latestLinearLayout.visibility)
        // The next product's latest list holds only 101 and not the product on screen, while the
        // stored list keeps both, newest first.
        assertEquals(listOf("101"), next.latestAdapter.items.map { it.id })
        assertEquals(listOf("102", "101"), ProductDatabase.latestProductList.map { it.id })
    }

    @Test
    fun thePickerTotalIsTheQuantityInUnitsAtThePriceWithSale() {
        val apples = openProduct("101").productCartView
        assertEquals("12 600 сум", apples.totalAmountTextView.text.toString())
        apples.plusTextView.performClick()
        // The total is the quantity times the sale price: 2 × 12 600 = 25 200.
        assertEquals("25 200 сум", apples.totalAmountTextView.text.toString())

        // Pomegranate is sold in steps of 0.5 kg at 26 000 a step.
        val pomegranate = openProduct("103").productCartView
        val totals = listOf(pomegranate.totalAmountTextView.text.toString()) +
            (1..2).map { pomegranate.plusTextView.performClick(); pomegranate.totalAmountTextView.text.toString() }
        assertEquals(listOf("26 000 сум", "52 000 сум", "78 000 сум"), totals)
    }

    @Test
    fun theAddBarStaysHiddenForAProductOutOfStockWhenTheBasketAnswersLast() {
        TestShop.logInNewUser("Lola")
        // A new user with 101 in the cart gives the basket a known answer.
        TestShop.addToCart("101", "1")
        val lemons = openProduct("105")
        ProductDatabase.cartProductList = emptyList()
        // Clearing the stored cart and reloading it makes the basket answer arrive after product
        // 105 has loaded; the wait ends once the cart is filled again.
        lemons.presenter.loadCartProduct()
        TestShop.waitUntil { ProductDatabase.cartProductList.isNotEmpty() }
        // The out-of-stock lemons still have no add bar after the late basket answer.
        assertEquals(View.GONE, lemons.productBottomAddButtonView.visibility)
        // Product 101, opened afterwards, does show the bar, so the hidden bar belongs to 105 and
        // not to an empty cart.
        assertEquals(View.VISIBLE, openProduct("101").productBottomAddButtonView.visibility)
    }

    /** Opens the product as the lists do, lets the test watch its views, and waits until it is shown. */
    private fun openProduct(id: String, watch: (ProductActivity) -> Unit = {}): ProductActivity {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        caller.openProductActivity(id)
        // nextStartedActivity returns the intent openProductActivity started, so the screen gets
        // the same extras the app itself sets.
        val product = Robolectric.buildActivity(ProductActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        // watch runs before the wait, so its listeners are attached before the content appears.
        watch(product)
        TestShop.waitUntil { product.scrollView.visibility == View.VISIBLE }
        return product
    }
}
