/*
 * Robolectric test of a cancelled payment on a freshly placed order. A new user fills the cart and
 * places an order straight through the REST services, using the last open delivery slot for
 * tomorrow. The current orders screen then shows the order as new, and its detail shows the order
 * number and step 1. Sent to its cancel link, the payment screen finishes with the error code,
 * which the detail shows as a toast.
 */
package uz.aladdin.ui.payment

import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import uz.aladdin.R
import uz.aladdin.TestShop
import uz.aladdin.models.buy.TimeMethod
import uz.aladdin.models.order.OrderAddRequest
import uz.aladdin.models.order.OrderAddResponse
import uz.aladdin.rest.services.BuyRestService
import uz.aladdin.rest.services.OrderRestService
import uz.aladdin.ui.order.current.CurrentOrderListActivity
import uz.aladdin.ui.order.detail.OrderDetailActivity

@RunWith(RobolectricTestRunner::class)
class PaymentWebActivityTest {

    @Before
    fun signIn() {
        // No sign-in happens here; the test creates its own user so that its current orders hold
        // only the order it places.
        TestShop.server
    }

    @Test
    fun cancelledPaymentOfANewOrderReturnsTheErrorCode() {
        val phone = TestShop.logInNewUser("Madina")
        TestShop.addToCart("102", "3")
        // Picks the last slot tomorrow that isn't blocked; last throws if every slot is blocked,
        // and the !! fails if there is no entry for tomorrow.
        val slot = TestShop.await<TimeMethod.DetailsResponse> { BuyRestService.getTimeMethodList(it) }.tomorrow!!.times.last { !it.block }
        val placed = TestShop.await<OrderAddResponse> {
            OrderRestService.addOrder(OrderAddRequest(delivery = 3, phone = phone, payment = 3, fio = "Madina", time = slot.value), it)
        }
        // If the order isn't accepted, the response message becomes the failure text.
        assertTrue(placed.message, placed.success)

        val current = Robolectric.buildActivity(CurrentOrderListActivity::class.java).setup().get()
        // There is exactly one current order because the user is new.
        TestShop.waitUntil { current.currentOrderListAdapter.itemCount == 1 }
        val row = TestShop.row(current.recyclerView, 0)
        assertEquals(current.getString(R.string.new_), row.findViewById<TextView>(R.id.text_view_status).text.toString())
        val detail = TestShop.follow<OrderDetailActivity>(current, row)
        TestShop.waitUntil { detail.scrollView.visibility == View.VISIBLE }
        // The number on the detail screen is the orderId that addOrder returned.
        assertEquals(placed.orderId.toString(), detail.numberTextView.text.toString())
        assertEquals(1, detail.orderStatusView.stepBarView.reachedStep)

        val pay = TestShop.follow<PaymentWebActivity>(detail, detail.payButton)
        // The cancel link makes the screen finish with the error code instead of the success code.
        pay.webView.webViewClient.shouldOverrideUrlLoading(pay.webView, TestShop.linkTarget(pay.url, "cancel"))
        assertTrue(pay.isFinishing)
        assertEquals(PaymentWebActivity.RESPONSE_PAY_ERROR, shadowOf(pay).resultCode)
        shadowOf(detail).receiveResult(pay.intent, shadowOf(pay).resultCode, null)
        // The detail screen shows the error toast once it receives the result.
        assertEquals("ERROR", ShadowToast.getTextOfLatestToast())
    }
}
