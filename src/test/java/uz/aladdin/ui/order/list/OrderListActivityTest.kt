/*
 * Robolectric tests of order history and order detail for a signed-in user. The first test goes
 * from the profile tab to the order list and checks two orders' statuses. It then opens the
 * confirmed order and pays it through the payment web screen, whose result is handed back to the
 * detail screen by hand. The second test opens a detail for an order id the server doesn't have
 * and expects the error toast.
 */
package uz.aladdin.ui.order.list

import android.content.Intent
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import uz.aladdin.R
import uz.aladdin.TestShop
import uz.aladdin.ui.main.MainActivity
import uz.aladdin.ui.order.detail.OrderDetailActivity
import uz.aladdin.ui.payment.PaymentWebActivity

@RunWith(RobolectricTestRunner::class)
class OrderListActivityTest {

    @Before
    fun signIn() {
        TestShop.server
        TestShop.logIn("998901234567", "secret12")
    }

    @Test
    fun historyOpensAnOrderWithItsStatusAndPaysItOnline() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.linear_layout_profile).performClick()
        // Row 4 of the profile list opens the order list.
        val list = TestShop.follow<OrderListActivity>(main, TestShop.row(main.profileFragment.recyclerView, 4))
        TestShop.waitUntil { list.orderListAdapter.itemCount > 0 }
        val ids = list.orderListAdapter.items.map { it.id }
        // Rows are found by order id, so the test doesn't depend on the order in which the server
        // lists them; an unknown id gives index -1.
        val delivered = TestShop.row(list.recyclerView, ids.indexOf(1001))
        assertEquals(list.getString(R.string.delivered), delivered.findViewById<TextView>(R.id.text_view_status).text.toString())

        val detail = TestShop.follow<OrderDetailActivity>(list, TestShop.row(list.recyclerView, ids.indexOf(1002)))
        TestShop.waitUntil { detail.scrollView.visibility == View.VISIBLE }
        assertEquals(detail.getString(R.string.confirmed), detail.statusTextView.text.toString())
        // A confirmed order reaches step 2 of the status bar, one step past the new order's step 1
        // in PaymentWebActivityTest.
        assertEquals(2, detail.orderStatusView.stepBarView.reachedStep)
        assertEquals(View.VISIBLE, detail.payButton.visibility)

        val pay = TestShop.follow<PaymentWebActivity>(detail, detail.payButton)
        // The payment screen loads its own url into the web view.
        assertEquals(pay.url, shadowOf(pay.webView).lastLoadedUrl)
        // Calls the web client as the web view would when the page follows its pay link, and the
        // screen then finishes with the success code.
        pay.webView.webViewClient.shouldOverrideUrlLoading(pay.webView, TestShop.linkTarget(pay.url, "pay"))
        assertTrue(pay.isFinishing)
        assertEquals(PaymentWebActivity.RESPONSE_PAY_SUCCESS, shadowOf(pay).resultCode)
        // The result is delivered to the detail screen through its shadow, matched by the payment
        // screen's intent, and the detail then shows it as a toast.
        shadowOf(detail).receiveResult(pay.intent, shadowOf(pay).resultCode, null)
        assertEquals("SUCCESS", ShadowToast.getTextOfLatestToast())
        // The paid order is loaded again and offers no more payment.
        TestShop.waitUntil { detail.payButton.visibility == View.GONE }
    }

    @Test
    fun anOrderThatFailsToLoadIsToldAsAnError() {
        val intent = Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity::class.java)
            .putExtra(OrderDetailActivity.BUNDLE_KEY_ORDER_ID, 999_999)
        val detail = Robolectric.buildActivity(OrderDetailActivity::class.java, intent).setup().get()
        // The progress bar turning INVISIBLE marks the end of the request, and by then the error
        // toast has been shown.
        TestShop.waitUntil { detail.progressBar.visibility == View.INVISIBLE }
        assertEquals(detail.getString(R.string.request_error), ShadowToast.getTextOfLatestToast())
    }
}
