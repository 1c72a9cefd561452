/*
 * Shows the final checkout summary and, when apply is pressed, places the order through the
 * presenter. The order data comes from an OrderAddingModel passed in the intent, and cart lines
 * come from ProductDatabase. setupViews binds the views, computes the sums and fills the summary.
 * Apply calls presenter.addOrder, and the presenter answers through the view callbacks. A created
 * order leads to a request for its details, which either opens the success dialog or goes back to
 * the main activity.
 */
package uz.aladdin.ui.buy.confirm

import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import java.math.RoundingMode
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import uz.aladdin.R
import uz.aladdin.database.ProductDatabase
import uz.aladdin.extensions.amountStyle
import uz.aladdin.extensions.bigDecimal
import uz.aladdin.extensions.makeErrorToast
import uz.aladdin.extensions.makeSuccessToast
import uz.aladdin.extensions.openBrowser
import uz.aladdin.extensions.openMainActivity
import uz.aladdin.models.buy.DeliveryMethod
import uz.aladdin.models.buy.PaymentMethod
import uz.aladdin.models.buy.TimeMethod
import uz.aladdin.models.order.Order
import uz.aladdin.models.order.OrderAddResponse
import uz.aladdin.models.order.OrderAddingModel
import uz.aladdin.ui.base.BaseActivity

class BuyConfirmActivity : BaseActivity(), BuyConfirmView {

    lateinit var timeMethodTextView: TextView
    lateinit var deliveryMethodTextView: TextView
    lateinit var deliveryMethodDescriptionTextView: TextView
    lateinit var paymentMethodTextView: TextView
    lateinit var addressTextView: TextView
    lateinit var commentTextView: TextView
    lateinit var recyclerView: RecyclerView
    lateinit var deliveryAmountTextView: TextView
    lateinit var productsAmountTextView: TextView
    lateinit var bottomTotalAmountTextView: TextView
    lateinit var economAmountTextView: TextView
    lateinit var totalAmountTextView: TextView
    lateinit var economAmountLinearLayout: LinearLayout
    lateinit var applyButton: Button
    lateinit var productsAdapter: BuyConfirmProductsAdapter
    lateinit var bonusAmountTextView: TextView

    @InjectPresenter
    lateinit var presenter: BuyConfirmPresenter

    /**
     * Hands the intent's order model to the presenter when it is created; the presenters binder
     * calls this from providePresenter.
     */
    @ProvidePresenter
    fun providerPresenter() = BuyConfirmPresenter().apply {
        orderAddingModel = this@BuyConfirmActivity.orderAddingModel
    }


    companion object {
        /**
         * Callers must put a Serializable OrderAddingModel under this key, because every getter at
         * the end of the class casts that extra.
         */
        val BUNDLE_KEY_ADDING_MODEL = "adding_model"
    }

    override fun getLayoutResourcesId() = R.layout.activity_buy_confirm

    override fun setupToolbar() {
        toolbarTitleTextView.setText(R.string.order_confirmation)
    }

    override fun setupViews() {
        paymentMethodTextView = findViewById(R.id.text_view_payment_method)
        addressTextView = findViewById(R.id.text_view_address)
        commentTextView = findViewById(R.id.text_view_comment)
        deliveryAmountTextView = findViewById(R.id.text_view_delivery_amount)
        productsAmountTextView = findViewById(R.id.text_view_products_amount)
        bottomTotalAmountTextView = findViewById(R.id.text_view_total_amount_bottom)
        economAmountTextView = findViewById(R.id.text_view_economy_amount)
        deliveryMethodTextView = findViewById(R.id.text_view_delivery_method)
        timeMethodTextView = findViewById(R.id.text_view_time_method)
        deliveryMethodDescriptionTextView = findViewById(R.id.text_view_delivery_method_description)
        recyclerView = findViewById(R.id.recycler_view)
        applyButton = findViewById(R.id.button_apply)
        economAmountLinearLayout = findViewById(R.id.linear_layout_economy)
        totalAmountTextView = findViewById(R.id.text_view_total_amount)
        bonusAmountTextView = findViewById(R.id.text_view_bonus_amount)

        // A delivery price of 0 shows the free text instead of an amount.
        val deliveryFee: String = if (deliveryMethod.price != 0L) {
            String.format(getString(R.string.amount_template), deliveryMethod.price.amountStyle)
        } else {
            getString(R.string.free)
        }

        // Each cart line's count is quantity divided by unit, rounded HALF_EVEN at quantity's
        // scale, then multiplied by the sale price. For example, quantity 1.5 with unit 0.5 gives
        // 3.0, and at 2000 that line adds 6000.
        val discountSum = ProductDatabase.cartProductList.sumOf {
            val count = it.quantity.divide(it.unit, RoundingMode.HALF_EVEN)
            count.multiply(it.priceWithSale.bigDecimal).toDouble()
        }

        // Uses the same count with the list price, which gives the total before discounts.
        val oldProductSum = ProductDatabase.cartProductList.sumOf {
            val count = it.quantity.divide(it.unit, RoundingMode.HALF_EVEN)
            count.multiply(it.price.bigDecimal).toDouble()
        }

        // Example: list total 10000, sale total 8000, bonus 500 and delivery 3000 give an economy
        // of 2000, a products line of 8000 and totals of 10500.
        val productsSum = discountSum - bonusAmount
        val economSum = oldProductSum - discountSum

        // The economy row is hidden when there is no saving. toLong drops any fraction before the
        // amount is formatted.
        if (economSum > 0) {
            economAmountTextView.text =
                String.format(getString(R.string.amount_template), economSum.toLong().amountStyle)
        } else {
            economAmountLinearLayout.visibility = View.GONE
        }

        deliveryMethodTextView.text = deliveryMethod.name
        deliveryMethodDescriptionTextView.text = deliveryMethod.description

        paymentMethodTextView.text = paymentMethod.name

        addressTextView.text = address
        commentTextView.text = comment
        deliveryAmountTextView.text = deliveryFee

        timeMethodTextView.text = timeMethod.value

        bonusAmountTextView.text =
            String.format(getString(R.string.amount_template), bonusAmount.amountStyle)

        // This shows the sale sum before the bonus; the bonus has its own line and is subtracted
        // only in the totals.
        productsAmountTextView.text =
            String.format(getString(R.string.amount_template), discountSum.toLong().amountStyle)

        // The upper total and the bottom total get the same value.
        totalAmountTextView.text = String.format(
            getString(R.string.amount_template),
            (productsSum + deliveryMethod.price).toLong().amountStyle
        )

        bottomTotalAmountTextView.text = String.format(
            getString(R.string.amount_template),
            (productsSum + deliveryMethod.price).toLong().amountStyle
        )


        // The adapter is filled from the same cart list that the sums were computed from.
        productsAdapter = BuyConfirmProductsAdapter(recyclerView)
        productsAdapter.onSuccess(ProductDatabase.cartProductList)

        // The activity itself is the listener, so clicks arrive in onClick, which reacts only to
        // the apply button.
        applyButton.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        if (view == applyButton) {
            presenter.addOrder(
                deliveryMethod,
                paymentMethod,
                timeMethod,
                comment,
                address,
                name,
                phone
            )
        }
    }

    override fun onLoadingAddOrder() {
        showProgressDialog()
    }

    /**
     * Hides the progress and tells the error; the user can press apply again.
     */
    override fun onErrorAddOrder(throwable: Throwable) {
        cancelProgressDialog()
        makeErrorToast(R.string.request_error, Toast.LENGTH_SHORT)
    }

    /**
     * The order now exists; its id is used to load the full order, and the detail callbacks below
     * handle the result.
     */
    override fun onSuccessAddOrder(elem: OrderAddResponse) {
        presenter.getOrderDetail(elem.orderId)
    }

    /**
     * The dialog can't be cancelled, so its close icon is the only way out, and that opens the
     * main activity.
     */
    fun showSuccessDialog(elem: Order) {
        val dialog = Dialog(this)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        dialog.setContentView(R.layout.dialog_buy_success)
        dialog.setCancelable(false)

        val closeImageView = dialog.findViewById<ImageView>(R.id.image_view_close)
        closeImageView.setOnClickListener {
            openMainActivity()
            dialog.cancel()
        }

        val payButton = dialog.findViewById<Button>(R.id.button_pay)
        // The pay button is shown only for an online order that is unpaid and has a non-empty pay
        // link.
        if (!elem.payLink.isNullOrEmpty() && !elem.isPayed && elem.isOnline) {
            payButton.visibility = View.VISIBLE
        } else {
            payButton.visibility = View.GONE
        }

        payButton.setOnClickListener {
            openBrowser(elem.payLink ?: "")
        }

        dialog.show()
    }

    /**
     * A progress dialog is shown again, this time for the detail request.
     */
    override fun onLoadingOrderDetail() {
        showProgressDialog()
    }

    /**
     * The order was placed though its details didn't load, so that is told and checkout is left,
     * as the success dialog's close does.
     */
    override fun onErrorOrderDetail() {
        cancelProgressDialog()
        makeSuccessToast(R.string.order_success, Toast.LENGTH_SHORT)
        openMainActivity()
    }

    override fun onSuccessOrderDetail(elem: Order) {
        // Waits 300 ms before closing the progress dialog and opening the success dialog, which a
        // window destroyed meanwhile can no longer show.
        Handler(Looper.getMainLooper()).postDelayed({
            cancelProgressDialog()
            if (!isDestroyed) showSuccessDialog(elem)
        }, 300)
    }

    /**
     * These getters hold no copy of the order data; each access reads the intent extra again
     * through orderAddingModel.
     */
    val name get() = orderAddingModel.name

    val address get() = orderAddingModel.address

    val comment get() = orderAddingModel.comment

    val phone get() = orderAddingModel.phone

    val paymentMethod: PaymentMethod get() = orderAddingModel.paymentMethod

    val timeMethod: TimeMethod get() = orderAddingModel.timeMethod

    val deliveryMethod: DeliveryMethod get() = orderAddingModel.deliveryMethod

    /**
     * A missing bonus counts as 0 in the sums and in the bonus line.
     */
    val bonusAmount: Long get() = orderAddingModel.bonusAmount ?: 0

    val coupon: String? get() = orderAddingModel.coupon

    /**
     * The cast throws if the extra is absent or is not an OrderAddingModel.
     */
    val orderAddingModel
        get() = intent.getSerializableExtra(BUNDLE_KEY_ADDING_MODEL) as OrderAddingModel

}
