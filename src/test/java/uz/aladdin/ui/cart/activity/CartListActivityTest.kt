/*
 * Tests the basket screen with a signed-in user whose basket is emptied first; each test then
 * fills it through the shop. The tests check that checkout appears only once the goods reach the
 * minimum amount, and that a coupon the shop refuses shows the shop's message and sets no
 * promocode. They also check that clearing the basket empties the list, the shop's basket and the
 * local ProductDatabase copy alike.
 */
package uz.aladdin.ui.cart.activity

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import uz.aladdin.R
import uz.aladdin.TestShop
import uz.aladdin.database.ProductDatabase
import uz.aladdin.models.cart.CartProduct
import uz.aladdin.rest.services.CartRestService

@RunWith(RobolectricTestRunner::class)
class CartListActivityTest {

    @Before
    fun signIn() {
        TestShop.server
        TestShop.logIn("998907654321", "qwerty12")
        TestShop.emptyCart()
    }

    @Test
    fun checkoutShowsOnlyFromTheMinimumAmount() {
        TestShop.addToCart("102", "2") // bananas: 2 x 22000 = 44000, below the 50000 minimum
        val activity = Robolectric.buildActivity(CartListActivity::class.java).setup().get()
        val cart = activity.cartListFragment
        TestShop.waitUntil { cart.cartListAdapter.itemCount == 1 }
        assertEquals(View.GONE, cart.applyButton.visibility)
        assertEquals(View.VISIBLE, cart.minAmountTextView.visibility)
        assertEquals(activity.getString(R.string.min_amount_template, "50 000"), cart.minAmountTextView.text.toString())

        // Plus on the only line gives 3 x 22000 = 66000, which reaches the 50000 minimum, so the
        // checkout button replaces the minimum note.
        TestShop.row(cart.recyclerView, 0).findViewById<View>(R.id.image_view_plus).performClick()
        TestShop.waitUntil { cart.applyButton.visibility == View.VISIBLE }
        assertEquals(View.GONE, cart.minAmountTextView.visibility)
        assertEquals(activity.getString(R.string.amount_template, "66 000"), cart.totalAmountTextView.text.toString())
    }

    @Test
    fun refusedCouponShowsTheShopsMessage() {
        TestShop.addToCart("101", "1")
        val activity = Robolectric.buildActivity(CartListActivity::class.java).setup().get()
        val cart = activity.cartListFragment
        TestShop.waitUntil { cart.cartListAdapter.itemCount == 1 }

        cart.promocodeEditText.setText("SUMMER2020")
        cart.promocodeImageView.performClick()
        TestShop.waitUntil { cart.errorPromocodeTextView.visibility == View.VISIBLE }
        // The message is the shop's own text, shown unchanged.
        assertEquals("The coupon has expired", cart.errorPromocodeTextView.text.toString())
        assertEquals(null, cart.presenter.promocode)
    }

    @Test
    fun clearRemovesEveryLine() {
        TestShop.addToCart("101", "1")
        TestShop.addToCart("102", "1")
        val activity = Robolectric.buildActivity(CartListActivity::class.java).setup().get()
        val cart = activity.cartListFragment
        TestShop.waitUntil { cart.cartListAdapter.itemCount == 2 }

        activity.toolbarClearTextView.performClick()
        TestShop.waitUntil { cart.emptyLinearLayout.visibility == View.VISIBLE }
        assertEquals(0, cart.cartListAdapter.itemCount)
        // The shop is asked directly, so the clear is checked on its side and not only on the
        // screen.
        val basket = TestShop.await<CartProduct.ListResponse> { CartRestService.getCartProductList(callback = it) }
        assertTrue(basket.products!!.isEmpty())
        assertTrue(ProductDatabase.cartProductList.isEmpty())
    }
}
