/*
 * Exercises checkout with a signed-in user and an emptied basket. The pager runs through the time,
 * address, delivery and payment pages, each moved on by nextButton, before BuyConfirmActivity
 * opens. One test carries a basket with a coupon through to a placed order and reads that order
 * back from the shop. Another recreates the activity midway to show the choices survive, one
 * checks the address page's length rules, and one uses the header rows, which open separate
 * screens for a result. The helpers answer and pickTomorrowsFirstSlot hold the steps the tests
 * repeat.
 */
package uz.aladdin.ui.buy

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import uz.aladdin.R
import uz.aladdin.TestShop
import uz.aladdin.models.order.Order
import uz.aladdin.rest.services.OrderRestService
import uz.aladdin.ui.buy.address.BuyAddressActivity
import uz.aladdin.ui.buy.confirm.BuyConfirmActivity
import uz.aladdin.ui.buy.delivery_method.DeliveryListActivity
import uz.aladdin.ui.buy.payment_method.BuyPaymentMethodActivity
import uz.aladdin.ui.buy.time_method.BuyTimePagerAdapter
import uz.aladdin.ui.cart.activity.CartListActivity
import uz.aladdin.ui.main.MainActivity

@RunWith(RobolectricTestRunner::class)
class BuyActivityTest {

    @Before
    fun signIn() {
        TestShop.server
        TestShop.logIn("998907654321", "qwerty12")
        // Every test starts signed in with an empty basket, so the amounts below come only from
        // what each test adds.
        TestShop.emptyCart()
    }

    @Test
    fun checkoutFromTheCartPlacesTheOrder() {
        TestShop.addToCart("101", "2") // apples: 2 x 12600 (14000 less 10%)
        TestShop.addToCart("102", "2") // bananas: 2 x 22000
        val cartActivity = Robolectric.buildActivity(CartListActivity::class.java).setup().get()
        val cart = cartActivity.cartListFragment
        TestShop.waitUntil { cart.cartListAdapter.itemCount == 2 }
        cart.promocodeEditText.setText("SAVE10")
        cart.promocodeImageView.performClick()
        // The shop checks the coupon; a non-null promocode on the presenter marks it as accepted.
        TestShop.waitUntil { cart.presenter.promocode != null }
        assertEquals(cartActivity.getString(R.string.coupon_accepted), cart.errorPromocodeTextView.text.toString())

        val buy = TestShop.follow<BuyActivity>(cartActivity, cart.applyButton)
        pickTomorrowsFirstSlot(buy)
        val address = buy.pagerAdapter.buyAddressFragment
        // Waits until the address page has a name in place before the address is typed.
        TestShop.waitUntil { address.getName().isNotEmpty() }
        address.addressEditText.setText("Tashkent, Yunusabad 4")
        buy.nextButton.performClick()
        val delivery = buy.pagerAdapter.deliveryListFragment
        // After the pager moves, the fragment may not have a view yet, so the test waits for both
        // its view and a delivery method that is selected without any tap.
        TestShop.waitUntil { delivery.view != null && delivery.getSelectedDeliveryMethod() != null }
        buy.nextButton.performClick()
        val payment = buy.pagerAdapter.buyPaymentMethodFragment
        // Next on the payment page opens the confirm screen, so it is tapped only once the payment
        // choice and the profile have both loaded.
        TestShop.waitUntil { payment.view != null && payment.getSelectedPaymentMethod() != null && buy.presenter.profile != null }
        val confirm = TestShop.follow<BuyConfirmActivity>(buy, buy.nextButton)

        // Goods are 2 x 12600 + 2 x 22000 = 25200 + 44000 = 69200, and the saving is 2 x (14000 -
        // 12600) = 2800. With 15000 for delivery the total is 69200 + 15000 = 84200, with no
        // coupon taken off on this screen.
        assertEquals(confirm.getString(R.string.amount_template, "69 200"), confirm.productsAmountTextView.text.toString())
        assertEquals(confirm.getString(R.string.amount_template, "2 800"), confirm.economAmountTextView.text.toString())
        assertEquals(confirm.getString(R.string.amount_template, "15 000"), confirm.deliveryAmountTextView.text.toString())
        assertEquals(confirm.getString(R.string.amount_template, "84 200"), confirm.totalAmountTextView.text.toString())
        assertEquals("Tashkent, Yunusabad 4", confirm.addressTextView.text.toString())

        confirm.applyButton.performClick()
        // Placing the order shows a dialog; the test waits until a dialog with the close icon
        // exists.
        TestShop.waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.image_view_close) != null }
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.button_pay).visibility)

        // The newest open order is this one: basket, delivery and coupon as chosen, 10% off the goods.
        val order = TestShop.await<Order.ListResponse> { OrderRestService.getCurrentOrderList(it) }.data!!.first()
        // The order price is 69200 less 10% (6920), which is 62280, plus 15000 for delivery, which
        // gives 77280.
        assertEquals(69200 - 6920 + 15000.0, order.price, 0.001)
        assertEquals("Tashkent, Yunusabad 4", order.address)
        assertEquals(listOf("101", "102"), order.productList!!.map { it.id })

        // Closing the dialog ends checkout, and the main screen is the next activity started.
        dialog.findViewById<View>(R.id.image_view_close).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(confirm).nextStartedActivity.component!!.className)
    }

    @Test
    fun aRecreatedCheckoutKeepsItsPagesAndChoices() {
        TestShop.addToCart("102", "1")
        // Keeping the controller lets the same activity be recreated, as on a configuration
        // change.
        val controller = Robolectric.buildActivity(BuyActivity::class.java).setup()
        var buy = controller.get()
        pickTomorrowsFirstSlot(buy)
        val address = buy.pagerAdapter.buyAddressFragment
        TestShop.waitUntil { address.getName().isNotEmpty() }
        address.addressEditText.setText("Tashkent, Yunusabad 4")
        buy.nextButton.performClick()
        val delivery = buy.pagerAdapter.deliveryListFragment
        TestShop.waitUntil { delivery.view != null && delivery.getSelectedDeliveryMethod() != null }
        // Row 2 is the third delivery method, Pickup, as the check after recreation confirms.
        TestShop.row(delivery.recyclerView, 2).performClick()

        // As on turning the phone: the pages come back with the same choices, each list once.
        buy = controller.recreate().get()
        val restored = buy.pagerAdapter.deliveryListFragment
        TestShop.waitUntil { restored.view != null && restored.deliveryMethodsAdapter.itemCount > 0 }
        // Three methods after recreation means the list did not load a second copy on top of the
        // first.
        assertEquals(3, restored.deliveryMethodsAdapter.itemCount)
        assertEquals("Pickup", restored.getSelectedDeliveryMethod()!!.name)
        // Page indexes run time 0, address 1, delivery 2, so the pager is back on the delivery
        // page.
        assertEquals(2, buy.viewPager.currentItem)
        assertEquals(View.VISIBLE, buy.nextButton.visibility)

        buy.nextButton.performClick()
        val payment = buy.pagerAdapter.buyPaymentMethodFragment
        TestShop.waitUntil { payment.view != null && payment.getSelectedPaymentMethod() != null && buy.presenter.profile != null }
        // Row 1 is the second payment method, Card to the courier.
        TestShop.row(payment.recyclerView, 1).performClick()
        buy = controller.recreate().get()
        val payments = buy.pagerAdapter.buyPaymentMethodFragment
        TestShop.waitUntil { payments.view != null && payments.paymentMethodsAdapter.itemCount > 0 }
        // Four methods, again with no duplicates after the second recreation.
        assertEquals(4, payments.paymentMethodsAdapter.itemCount)
        assertEquals("Card to the courier", payments.getSelectedPaymentMethod()!!.name)
        TestShop.waitUntil { buy.presenter.profile != null }
        val confirm = TestShop.follow<BuyConfirmActivity>(buy, buy.nextButton)
        assertEquals("Tashkent, Yunusabad 4", confirm.addressTextView.text.toString())
        assertEquals("Card to the courier", confirm.paymentMethod.name)
    }

    @Test
    fun addressPageRefusesAShortNamePhoneOrAddress() {
        val buy = Robolectric.buildActivity(BuyActivity::class.java).setup().get()
        pickTomorrowsFirstSlot(buy)
        val address = buy.pagerAdapter.buyAddressFragment
        TestShop.waitUntil { address.getName().isNotEmpty() }

        // Two letters are refused for the name, and three pass.
        address.nameEditText.setText("Al")
        buy.nextButton.performClick()
        assertEquals(buy.getString(R.string.fill_name), ShadowToast.getTextOfLatestToast())
        address.nameEditText.setText("Ali")
        // A phone cut short is refused; the full number is accepted on the next step.
        address.phoneEditText.setText("+998 90 76")
        buy.nextButton.performClick()
        assertEquals(buy.getString(R.string.fill_phone), ShadowToast.getTextOfLatestToast())
        address.phoneEditText.setText("+998 90 765 43 21")
        // An address of three letters is refused, and Tashkent passes.
        address.addressEditText.setText("Tas")
        buy.nextButton.performClick()
        assertEquals(buy.getString(R.string.fill_address), ShadowToast.getTextOfLatestToast())
        // Each refusal leaves the pager on the address page, index 1.
        assertEquals(1, buy.viewPager.currentItem)

        address.addressEditText.setText("Tashkent")
        buy.nextButton.performClick()
        assertEquals(2, buy.viewPager.currentItem)
    }

    @Test
    fun headerRowsOpenTheirScreensInTurn() {
        val buy = Robolectric.buildActivity(BuyActivity::class.java).setup().get()
        // Before an address is set, the delivery row only shows a toast and starts no screen.
        buy.findViewById<View>(R.id.relative_layout_delivery_method).performClick()
        assertEquals(buy.getString(R.string.enter_address_delivery), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(buy).peekNextStartedActivity())

        // The address screen's result puts the typed address on the presenter and marks the
        // address as checked.
        val address = answer<BuyAddressActivity>(buy, R.id.relative_layout_delivery_address) {
            TestShop.waitUntil { it.name.isNotEmpty() }
            it.addressEditText.setText("Tashkent, Chilanzar 1")
            it.findViewById<View>(R.id.button_action)
        }
        assertEquals("Tashkent, Chilanzar 1", buy.presenter.address)
        assertTrue(buy.isAddressChecked)
        assertTrue(address.isFinishing)

        // With an address in place, the delivery row now opens its screen for a result.
        answer<DeliveryListActivity>(buy, R.id.relative_layout_delivery_method) {
            TestShop.waitUntil { it.deliveryMethodsAdapter.itemCount == 3 }
            TestShop.row(it.recyclerView, 2).performClick()
            it.actionButton
        }
        assertEquals("Pickup", buy.presenter.deliveryMethod!!.name)

        answer<BuyPaymentMethodActivity>(buy, R.id.relative_layout_payment_methods) {
            TestShop.waitUntil { it.paymentMethodsAdapter.itemCount == 4 }
            TestShop.row(it.recyclerView, 1).performClick()
            it.actionButton
        }
        assertEquals("Card to the courier", buy.presenter.paymentMethod!!.name)
    }

    /** Taps the header row, does what [fill] does on the screen it opens, taps the view fill returns and hands its result back. */
    private inline fun <reified A : Activity> answer(buy: BuyActivity, rowId: Int, fill: (A) -> View): A {
        buy.findViewById<View>(rowId).performClick()
        // The row must start its screen for a result; that request's intent is reused both to
        // build the screen and to route its result back.
        val request = shadowOf(buy).nextStartedActivityForResult
        assertEquals(A::class.java.name, request.intent.component!!.className)
        val screen = Robolectric.buildActivity(A::class.java, request.intent).setup().get()
        fill(screen).performClick()
        // The screen has to report RESULT_OK itself, and receiveResult then hands its result
        // intent to buy as if that screen had finished.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        shadowOf(buy).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(screen).resultIntent)
        return screen
    }

    /** On the time page: the tomorrow tab, then its first slot, which moves on to the address page. */
    private fun pickTomorrowsFirstSlot(buy: BuyActivity) {
        val time = buy.pagerAdapter.buyTimeFragment
        // The inner ViewPager2 and its adapter exist only once the time fragment has its view, so
        // the lookup is a lambda that the wait retries.
        val pager = { time.view?.findViewById<ViewPager2>(R.id.view_pager)?.adapter as BuyTimePagerAdapter? }
        TestShop.waitUntil { pager() != null }
        // Tomorrow's fragment is read only after this tap, and then the test waits until its view
        // exists.
        time.requireView().findViewById<TextView>(R.id.text_view_yesterday).performClick()
        val tomorrow = pager()!!.tomorrowTimeListFragment
        TestShop.waitUntil { tomorrow.view != null }
        // The tap goes to the slot's check area, not the whole row; choosing the slot is what
        // moves the pager on.
        TestShop.row(tomorrow.recyclerView, 0).findViewById<View>(R.id.relative_layout_check).performClick()
        // Index 1 is the address page.
        assertEquals(1, buy.viewPager.currentItem)
    }
}
