/*
 * Shows the detail screen for one order, whose id comes from the launching intent. The presenter
 * loads that order, and its loading, error and success calls switch between the spinner and the
 * scroll view. On success the text views and the two lists are filled from presenter.order, and
 * the pay button is shown only for unpaid online orders that have a pay link. Pressing pay opens
 * the payment web screen for a result. A success result loads the order again through the same
 * path. setupViews finds every view before it starts the request, because the callbacks write to
 * those views.
 */
package uz.aladdin.ui.order.detail

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

import uz.aladdin.R
import uz.aladdin.extensions.amountStyle
import uz.aladdin.extensions.makeErrorToast
import uz.aladdin.extensions.openPaymentWebActivity
import uz.aladdin.models.order.Order
import uz.aladdin.ui.base.BaseActivity
import uz.aladdin.ui.order.detail.view.OrderStatusView
import uz.aladdin.ui.payment.PaymentWebActivity

class OrderDetailActivity : BaseActivity(), OrderDetailView {

    companion object {
        /**
         * Intent extra key that orderId reads the id from.
         */
        val BUNDLE_KEY_ORDER_ID = "order"
        /**
         * Request code for the payment screen; onActivityResult ignores results that carry any
         * other code.
         */
        val REQUEST_CODE_PAYMENT = 100
    }

    override fun getLayoutResourcesId(): Int =
        R.layout.activity_order

    @InjectPresenter lateinit var presenter: OrderDetailPresenter
    /**
     * Runs when a presenter instance is needed. orderId must be copied here, before getOrderDetail()
     * sends the request.
     */
    @ProvidePresenter fun providerPresenter() : OrderDetailPresenter {
        val presenter = OrderDetailPresenter()
        presenter.orderId = orderId
        return presenter
    }

    /**
     * All of these are assigned in setupViews; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var orderStatusView: OrderStatusView
    lateinit var recyclerView: RecyclerView
    lateinit var orderProductListAdapter: OrderProductListAdapter
    lateinit var statusRecyclerView: RecyclerView
    lateinit var orderStatusListAdapter: OrderStatusListAdapter
    lateinit var addressTextView: TextView
    lateinit var numberTextView: TextView
    lateinit var amountTextView: TextView
    lateinit var dateTextView: TextView
    lateinit var statusTextView: TextView
    lateinit var progressBar: ProgressBar
    lateinit var scrollView: ScrollView
    lateinit var payButton: Button

    override fun setupToolbar() {
        // orderId comes straight from the intent, so the title can be set before the order has
        // loaded.
        toolbarTitleTextView.text = String.format(getString(R.string.order_number_template), orderId)
    }

    override fun setupViews() {
        orderStatusView = findViewById(R.id.order_status_view)
        recyclerView = findViewById(R.id.recycler_view)
        orderProductListAdapter = OrderProductListAdapter(recyclerView)
        statusRecyclerView = findViewById(R.id.recycler_view_status_list)
        orderStatusListAdapter = OrderStatusListAdapter(statusRecyclerView)
        addressTextView = findViewById(R.id.text_view_address)
        numberTextView = findViewById(R.id.text_view_order_number)
        amountTextView = findViewById(R.id.text_view_total_amount)
        dateTextView = findViewById(R.id.text_view_date)
        statusTextView = findViewById(R.id.text_view_status)
        progressBar = findViewById(R.id.progress_bar)
        scrollView = findViewById(R.id.scroll_view)
        payButton = findViewById(R.id.button_pay)
        // The activity is the listener itself, so onClick tells the pay button apart by comparing
        // the view.
        payButton.setOnClickListener(this)
        // Started only after every view is assigned, since the presenter's callbacks fill those
        // views.
        presenter.getOrderDetail()
    }

    override fun onClick(v: View) {
        if (v == payButton) {
            // presenter.order is lateinit and is set only once a request has succeeded. Null links
            // are passed on as empty strings.
            openPaymentWebActivity(
                REQUEST_CODE_PAYMENT,
                presenter.order.payLink ?: "",
                presenter.order.successLink ?: "",
                presenter.order.errorLink ?: ""
            )
        }
    }

    override fun onLoadingOrderDetail() {
         progressBar.visibility = View.VISIBLE
        scrollView.visibility = View.INVISIBLE
    }

    /**
     * The spinner is hidden and the error is told; scrollView stays INVISIBLE as
     * onLoadingOrderDetail left it.
     */
    override fun onErrorOrderDetail(throwable: Throwable) {
        progressBar.visibility = View.INVISIBLE
        makeErrorToast(R.string.request_error, Toast.LENGTH_SHORT)
    }

    override fun onSuccessOrderDetail() {
        val order = presenter.order
        // A null product list is shown as an empty one.
        orderProductListAdapter.onSuccess(order.productList ?: emptyList())
        numberTextView.text = order.id.toString()
        amountTextView.text = order.price.amountStyle
        dateTextView.text = order.date
        statusTextView.setText(order.status.getName())
        orderStatusView.setStatus(order.status)
        addressTextView.text = order.address
        buildStatusList(order)
        progressBar.visibility = View.INVISIBLE
        scrollView.visibility = View.VISIBLE
        // All three conditions must hold: for example payLink "x", isPayed false and isOnline true
        // makes it VISIBLE. If any one fails it is GONE, which also frees its space in the layout.
        if(!order.payLink.isNullOrEmpty() && !order.isPayed && order.isOnline)
            payButton.visibility = View.VISIBLE
        else payButton.visibility = View.GONE
    }

    fun buildStatusList(order: Order) {
        // The 0 applies only when the history list is null. A non-null list with no selected entry
        // gives -1 from indexOfFirst. A list of three whose second entry is selected gives 1.
        val position = (order.statusHistoryList?.indexOfFirst { it.selected }
            ?: 0)
        // The position is assigned before the list is handed over.
        orderStatusListAdapter.selectedPosition = position
        orderStatusListAdapter.onSuccess(order.statusHistoryList ?: emptyList())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result codes other than success or error, such as a cancelled payment, show nothing. A
        // paid order is loaded again, so its status and pay button follow the payment.
        if (requestCode == REQUEST_CODE_PAYMENT) {
            if (resultCode == PaymentWebActivity.RESPONSE_PAY_SUCCESS) {
                Toast.makeText(this, "SUCCESS", Toast.LENGTH_SHORT).show()
                presenter.getOrderDetail()
            } else if (resultCode == PaymentWebActivity.RESPONSE_PAY_ERROR) {
                Toast.makeText(this, "ERROR", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * This is read from the intent on every access. A missing extra yields 0, which the presenter
     * then sends as the order id.
     */
    val orderId: Int
        get() = intent.getIntExtra(BUNDLE_KEY_ORDER_ID, 0)
}
