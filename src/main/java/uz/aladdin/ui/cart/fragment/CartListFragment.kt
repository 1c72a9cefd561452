/*
 * Shows the cart as a refreshable list of products, with a promo-code field and a bottom bar that
 * holds the total and the checkout button. User actions (refresh, quantity changes, removal, promo
 * check, clear) are passed to the injected presenter. The presenter holds the product list, the
 * minimum price and the accepted promo code, and it reports back through the loading, error and
 * success methods of this view. Most success paths hand presenter.cartProductList to the adapter
 * and then call calculateTotalAmount, which also sets the empty and bottom layouts and decides
 * whether checkout is allowed. The lateinit views are assigned in onCreatedView, so callbacks that
 * touch them before then would throw.
 */
package uz.aladdin.ui.cart.fragment

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import java.math.BigDecimal
import java.math.RoundingMode
import moxy.presenter.InjectPresenter
import uz.aladdin.R
import uz.aladdin.extensions.amountStyle
import uz.aladdin.extensions.bigDecimal
import uz.aladdin.extensions.makeErrorToast
import uz.aladdin.extensions.makeWarningToast
import uz.aladdin.extensions.openBuyActivity
import uz.aladdin.models.cart.CartProduct
import uz.aladdin.models.cart.PromocodeCheckResponse
import uz.aladdin.ui.base.BaseActivity
import uz.aladdin.ui.base.BaseFragment
import uz.aladdin.ui.cart.CartListAdapter
import uz.aladdin.ui.cart.CartListPresenter
import uz.aladdin.ui.cart.CartListView

class CartListFragment : BaseFragment(), CartListView,
    CartListAdapter.OnCartActionListener {

    override fun getLayoutId(): Int = R.layout.fragment_cart_list

    lateinit var swipeRefreshLayout: SwipeRefreshLayout

    lateinit var recyclerView: RecyclerView

    lateinit var cartListAdapter: CartListAdapter

    lateinit var applyButton: Button

    lateinit var totalAmountTextView: TextView

    lateinit var nameTotalAmountTextView: TextView

    lateinit var bottomLinearLayout: LinearLayout

    lateinit var emptyLinearLayout: LinearLayout

    lateinit var minAmountTextView: TextView

    lateinit var promocodeEditText: EditText

    lateinit var promocodeImageView: ImageView

    lateinit var errorPromocodeTextView: TextView

    @InjectPresenter
    lateinit var presenter: CartListPresenter

    /**
     * Keeps the last handler made by updateCart, so its pending redraw can be cancelled when a
     * newer one is posted.
     */
    var handler: Handler? = null

    override fun onCreatedView(view: View) {

        minAmountTextView = view.findViewById(R.id.text_view_min_amount)

        emptyLinearLayout = view.findViewById(R.id.linear_layout_empty)

        bottomLinearLayout = view.findViewById(R.id.linear_layout_bottom)

        applyButton = view.findViewById(R.id.button_apply)

        totalAmountTextView = view.findViewById(R.id.text_view_total_amount)

        nameTotalAmountTextView = view.findViewById(R.id.text_view_total_amount_name)

        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout)

        promocodeEditText = view.findViewById(R.id.edit_text_promocode)

        promocodeImageView = view.findViewById(R.id.image_view_promocode)

        errorPromocodeTextView = view.findViewById(R.id.text_view_promocode_error)

        recyclerView = view.findViewById(R.id.recycler_view)

        cartListAdapter = CartListAdapter(recyclerView)

        cartListAdapter.onCartActionListener = this

        swipeRefreshLayout.setOnRefreshListener { presenter.refresh() }

        // Shows the minimum that presenter.minPrice holds before loading; onSuccessCartList writes
        // it again after loading. toLong drops the fraction, so 49999.9 shows as 49999.
        minAmountTextView.text = String.format(
            resources.getString(R.string.min_amount_template),
            presenter.minPrice.toLong().amountStyle
        )

        promocodeEditText.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Any edit hides the previous check result and resets the colour to red, so a later
            // failure message shows red. INVISIBLE keeps the row's space so the layout does not
            // jump. The accepted code is dropped too, until the new text is checked.
            override fun afterTextChanged(s: Editable?) {
                presenter.promocode = null

                errorPromocodeTextView.text = ""
                errorPromocodeTextView.setTextColor(resources.getColor(R.color.colorRed))
                errorPromocodeTextView.visibility = View.INVISIBLE
            }
        })

        applyButton.setOnClickListener(this)
        promocodeImageView.setOnClickListener(this)

        // Loading starts only after every view and listener above is set, because its callbacks
        // write to them.
        presenter.loadCartProductList()
    }

    /**
     * Checkout gets presenter.promocode, which is null unless the last check succeeded and the
     * field has not been edited since.
     */
    override fun onClick(v: View) {
        when (v) {
            applyButton -> activity?.openBuyActivity(presenter.promocode)
            promocodeImageView -> {
                // Trimming makes input of only spaces count as empty, so it gets the toast instead
                // of a request.
                val promocode = promocodeEditText.text.toString().trim()
                if (promocode.isNotEmpty()) {
                    presenter.checkPromocode(promocode)
                } else {
                    makeErrorToast(R.string.input_promocode, Toast.LENGTH_SHORT)
                }
            }
        }
    }

    /**
     * Sums priceWithSaleForTotal over presenter.cartProductList rather than the adapter's rows, so
     * it has to run after the presenter's list is updated.
     */
    fun calculateTotalAmount() {

        var totalAmount = BigDecimal(0.0)
        presenter.cartProductList.forEach { product ->
            totalAmount = totalAmount.add(product.priceWithSaleForTotal.bigDecimal)
        }

        totalAmountTextView.text = String.format(
            getString(R.string.amount_template),
            totalAmount.setScale(2, RoundingMode.DOWN).toDouble().amountStyle
        )

        // An empty cart hides the bottom bar. In the other case INVISIBLE hides the empty view but
        // keeps its space.
        if (presenter.cartProductList.isEmpty()) {

            emptyLinearLayout.visibility = View.VISIBLE
            bottomLinearLayout.visibility = View.GONE

        } else {
            emptyLinearLayout.visibility = View.INVISIBLE
            bottomLinearLayout.visibility = View.VISIBLE
        }

        // Compares the unrounded total with minPrice. With minPrice 50000 and a total of 49999.99,
        // checkout is hidden and the bar turns red with white text and the minimum note. An empty
        // cart totals 0, so it also lands here whenever minPrice is above 0.
        if (totalAmount.toDouble() < presenter.minPrice) {

            minAmountTextView.visibility = View.VISIBLE

            applyButton.visibility = View.GONE

            nameTotalAmountTextView.setTextColor(resources.getColor(R.color.colorWhite))
            totalAmountTextView.setTextColor(resources.getColor(R.color.colorWhite))
            minAmountTextView.setTextColor(resources.getColor(R.color.colorWhite))

            bottomLinearLayout.setBackgroundColor(Color.parseColor("#F14942"))

        } else {

            nameTotalAmountTextView.setTextColor(resources.getColor(R.color.colorText))
            totalAmountTextView.setTextColor(resources.getColor(R.color.colorText))
            minAmountTextView.setTextColor(resources.getColor(R.color.colorText))

            minAmountTextView.visibility = View.GONE

            applyButton.visibility = View.VISIBLE

            bottomLinearLayout.setBackgroundResource(R.color.colorYellow)
        }
    }

    /**
     * The result comes back through onLoadingClear, onErrorClear or onSuccessClear.
     */
    fun clear() = presenter.clear(true)

    /**
     * Adapter row actions go straight to the presenter, and the matching success or error
     * callbacks below report the results.
     */
    override fun onAddCountToCart(cartProduct: CartProduct) =
        presenter.addCartProduct(cartProduct)

    override fun onRemoveCountFromCart(cartProduct: CartProduct) =
        presenter.removeQuantityCartProduct(cartProduct)

    override fun onRemoveFromCart(cartProduct: CartProduct) =
        presenter.removeCartProduct(cartProduct)

    /**
     * Empties the adapter rows before the reload. The total and the layouts are not recomputed
     * here.
     */
    override fun onRefreshCartList() {
        cartListAdapter.onSuccess(listOf())
    }

    override fun onLoadingCartList() {

        // Hides both layouts while loading, so neither an old total nor the empty message shows
        // under the spinner.
        emptyLinearLayout.visibility = View.INVISIBLE
        bottomLinearLayout.visibility = View.GONE

        swipeRefreshLayout.isRefreshing = true
    }

    /**
     * Stops the spinner, tells the error and shows the previous rows' total and layouts again.
     */
    override fun onErrorCartList(throwable: Throwable) {
        swipeRefreshLayout.isRefreshing = false
        makeErrorToast(R.string.request_error, Toast.LENGTH_SHORT)
        calculateTotalAmount()
    }

    override fun onSuccessCartList() {

        // Sets the minimum note again from the value the presenter holds after loading.
        minAmountTextView.text = String.format(
            resources.getString(R.string.min_amount_template),
            presenter.minPrice.toLong().amountStyle
        )

        swipeRefreshLayout.isRefreshing = false

        // The rows and the total both read presenter.cartProductList, so they agree.
        cartListAdapter.onSuccess(presenter.cartProductList)

        calculateTotalAmount()
    }

    override fun onLoadingRemoveProduct() {
    }

    /**
     * On failure no list is passed to the adapter; updateCart only redraws the rows it already
     * has.
     */
    override fun onErrorRemoveProduct(throwable: Throwable) {
        updateCart()
    }

    override fun onSuccessRemoveProduct(cartProduct: CartProduct) {

        cartListAdapter.onSuccess(presenter.cartProductList)

        calculateTotalAmount()
    }

    override fun onLoadingRemoveCountProduct() {}


    override fun onErrorRemoveCountProduct(throwable: Throwable?) {
        updateCart()
    }

    override fun onSuccessRemoveCountProduct(cartProduct: CartProduct) {
        cartListAdapter.onSuccess(presenter.cartProductList)

        calculateTotalAmount()
    }

    override fun onLoadingAddProduct() {
    }

    /**
     * Any failed add is reported with the same stock warning, whatever the throwable was, and then
     * the rows are redrawn.
     */
    override fun onErrorAddProduct(throwable: Throwable?) {
        makeWarningToast(R.string.there_are_not_products, Toast.LENGTH_SHORT)
        updateCart()
    }

    /**
     * Only the total is recomputed; the adapter gets no new list here.
     */
    override fun onSuccessAddProduct() {
        calculateTotalAmount()
    }

    override fun onLoadingClear() {
        showProgressDialog()
    }

    /**
     * After a failed clear, the rows are reset from the presenter's list, but the total and the
     * layouts are left as they were.
     */
    override fun onErrorClear(throwable: Throwable?) {
        cancelProgressDialog()

        cartListAdapter.onSuccess(presenter.cartProductList)
    }

    override fun onSuccessClear() {
        cancelProgressDialog()

        cartListAdapter.onSuccess(presenter.cartProductList)

        calculateTotalAmount()

        (activity as? BaseActivity)?.toolbarClearTextView?.visibility = View.INVISIBLE
    }

    fun refresh() {
        presenter.refresh()
    }

    override fun onLoadingPromocode() {
        showProgressDialog()
    }

    override fun onErrorPromocode(throwable: Throwable?) {
        cancelProgressDialog()
        makeErrorToast(R.string.request_error, Toast.LENGTH_SHORT)
    }

    /**
     * Only an accepted response stores the code, and it is read from the field again, so the
     * stored value is the trimmed text at the moment the response arrives. A null response takes
     * the failure branch with a null message, which leaves the row empty but visible.
     */
    override fun onSuccessPromocode(promocodeCheckResponse: PromocodeCheckResponse?) {
        cancelProgressDialog()

        if (promocodeCheckResponse?.success == true) {
            presenter.promocode = promocodeEditText.text.toString().trim()

            errorPromocodeTextView.visibility = View.VISIBLE
            errorPromocodeTextView.setTextColor(resources.getColor(R.color.colorPrimary))
            errorPromocodeTextView.setText(R.string.coupon_accepted)
        } else {
            errorPromocodeTextView.text = promocodeCheckResponse?.message
            errorPromocodeTextView.setTextColor(resources.getColor(R.color.colorRed))
            errorPromocodeTextView.visibility = View.VISIBLE
        }
    }

    /**
     * Cancels any redraw still queued on the previous handler, then posts notifyDataSetChanged to
     * the main looper with zero delay. The redraw therefore runs after the current message ends,
     * and several calls in one pass collapse into a single redraw.
     */
    fun updateCart() {

        handler?.removeCallbacksAndMessages(null)
        handler = Handler(Looper.getMainLooper())
        handler?.postDelayed({
            cartListAdapter.notifyDataSetChanged()
        }, 0L)
    }
}
