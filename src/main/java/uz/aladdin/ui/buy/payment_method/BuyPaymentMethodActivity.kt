/*
 * Lets the user pick a payment method and, optionally, a bonus amount, then returns both to the
 * calling screen as an activity result. The presenter holds the shared state: the loaded list, the
 * selected method and the bonus amount. The activity reads that state and copies it into the
 * adapter for display. setupViews builds the adapter before asking the presenter to load, because
 * onSuccessPaymentMethods feeds the loaded list into that adapter.
 */
package uz.aladdin.ui.buy.payment_method

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import java.io.Serializable
import moxy.presenter.InjectPresenter
import uz.aladdin.R
import uz.aladdin.extensions.makeErrorToast
import uz.aladdin.extensions.makeSuccessToast
import uz.aladdin.models.buy.PaymentMethod
import uz.aladdin.ui.base.BaseActivity
import uz.aladdin.ui.buy.bonus.BuyBonusActivity
import uz.simple.base.ui.recyclerview.OnItemClickListener

class BuyPaymentMethodActivity : BaseActivity(), BuyPaymentMethodView {

    @InjectPresenter
    lateinit var presenter: BuyPaymentMethodPresenter


    lateinit var recyclerView: RecyclerView

    lateinit var paymentMethodsAdapter: PaymentMethodsAdapter
    lateinit var progressBar: ProgressBar
    lateinit var actionButton: Button

    override fun getLayoutResourcesId() = R.layout.fragment_buy_payment_methods

    override fun setupToolbar() {
        toolbarTitleTextView.setText(R.string.payment_methods)
    }


    override fun setupViews() {


        progressBar = findViewById(R.id.prrogress_bar)

        recyclerView = findViewById(R.id.recycler_view)

        paymentMethodsAdapter = PaymentMethodsAdapter(recyclerView)
        // The listener is typed to Any because the list mixes PaymentMethod rows with a trailing
        // String placeholder, and any non-PaymentMethod row is treated as the bonus entry.
        paymentMethodsAdapter.onItemClickListener = object : OnItemClickListener<Any> {
            override fun onItemClick(recyclerView: RecyclerView, item: Any, position: Int) {
                if (item is PaymentMethod) {
                    // The choice is kept in the presenter, which supplies the returned result, and
                    // in the adapter for highlighting. notifyDataSetChanged redraws every row so
                    // the old highlight clears.
                    presenter.selectedPaymentMethod = item
                    paymentMethodsAdapter.selectedPaymentMethod = item
                    paymentMethodsAdapter.notifyDataSetChanged()
                } else {
                    startActivityForResult(Intent(this@BuyPaymentMethodActivity, BuyBonusActivity::class.java), REQUEST_CODE_BONUS)
                }
            }

        }

        actionButton = findViewById(R.id.button_action)
        actionButton.setOnClickListener(this)

        presenter.getPaymentMethodList()

    }

    override fun onClick(v: View) {
        when {
            // With nothing chosen the screen stays open and only a toast is shown.
            presenter.selectedPaymentMethod == null -> makeErrorToast(resources.getString(R.string.choose_payment_method), Toast.LENGTH_SHORT)
            else -> {
                val intent = Intent()
                // This reads the presenter again through the property below. It cannot be null
                // here because the null case was handled above.
                intent.putExtra(RESPONSE_PAYMENT_METHOD, selectedPaymentMethod as Serializable?)
                intent.putExtra(RESPONSE_BONUS_AMOUNT, presenter.bonusAmount)
                setResult(Activity.RESULT_OK, intent)
                makeSuccessToast(R.string.save, Toast.LENGTH_SHORT)
                finish()
            }

        }
    }


    override fun onErrorPaymentMethods(throwable: Throwable) {
        progressBar.visibility = View.INVISIBLE

    }

    override fun onLoadingPaymentMethods() {

    }

    override fun onSuccessPaymentMethods() {
        progressBar.visibility = View.INVISIBLE
        // The presenter's selection is reapplied so the highlight survives a reload of the list.
        paymentMethodsAdapter.selectedPaymentMethod = presenter.selectedPaymentMethod
        val paymentMethods = presenter.paymentMethodList

        /**
         * The trailing empty item is the bonus entry; clicking it opens the bonus screen.
         */

        val list = paymentMethods.plus(listOf(""))
        paymentMethodsAdapter.onSuccess(list)


    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled bonus screen leaves the earlier bonus amount unchanged.
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            REQUEST_CODE_BONUS -> {
                // Missing data or a missing extra yields 0. For example, a returned 5000 goes to
                // both the adapter and the presenter, and the action button then sends 5000 under
                // RESPONSE_BONUS_AMOUNT.
                val bonusAmount = data?.getLongExtra(BuyBonusActivity.RESPONSE_AMOUNT, 0L) ?: 0L
                paymentMethodsAdapter.bonusAmount = bonusAmount
                presenter.bonusAmount = bonusAmount
                paymentMethodsAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Gives the same check as onClick as a string resource id, or null when a method is selected.
     */
    val nextError: Int?
        get() {
            if (presenter.selectedPaymentMethod == null)
                return R.string.choose_payment_method
            return null
        }

    val selectedPaymentMethod: PaymentMethod? get() = presenter.selectedPaymentMethod

    val bonusAmount get() = presenter.bonusAmount


    /**
     * Result extra keys for the caller, plus the request code matched in onActivityResult.
     */
    companion object {
        val RESPONSE_PAYMENT_METHOD = "response_payment_method"
        val RESPONSE_BONUS_AMOUNT = "response_bonus_amount"
        val REQUEST_CODE_BONUS = 100
    }

}
