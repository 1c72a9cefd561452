/*
 * Shows the purchase's payment methods in a list that ends with a bonus row, and keeps the chosen
 * method and bonus amount in the presenter. When the view is created it builds the adapter, wires
 * item clicks and asks the presenter to load the list. The presenter answers through the view
 * callbacks, and on success the loaded methods plus one extra element go to the adapter. Tapping a
 * method stores it in both the presenter and the adapter, while tapping the bonus row opens a
 * bonus screen whose result sets the amount in both.
 */
package uz.aladdin.ui.buy.payment_method

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ProgressBar

import androidx.recyclerview.widget.RecyclerView

import moxy.presenter.InjectPresenter

import uz.aladdin.R
import uz.aladdin.models.buy.PaymentMethod
import uz.aladdin.ui.base.BaseFragment
import uz.aladdin.ui.buy.bonus.BuyBonusActivity
import uz.simple.base.ui.recyclerview.OnItemClickListener

class BuyPaymentMethodFragment : BaseFragment(), BuyPaymentMethodView {

    companion object {

        /**
         * Request code passed to startActivityForResult for the bonus screen and matched again in
         * onActivityResult.
         */
        val REQUEST_CODE_BONUS = 100

        fun newInstance(): BuyPaymentMethodFragment {
            return BuyPaymentMethodFragment()
        }


    }

    @InjectPresenter
    lateinit var presenter: BuyPaymentMethodPresenter
    lateinit var recyclerView: RecyclerView
    lateinit var paymentMethodsAdapter: PaymentMethodsAdapter
    lateinit var progressBar: ProgressBar

    override fun getLayoutId(): Int {
        return R.layout.fragment_buy_payment_methods
    }


    override fun onCreatedView(view: View) {

        progressBar = view.findViewById(R.id.prrogress_bar)

        recyclerView = view.findViewById(R.id.recycler_view)
        paymentMethodsAdapter = PaymentMethodsAdapter(recyclerView).apply {
            onItemClickListener = object : OnItemClickListener<Any> {
                override fun onItemClick(recyclerView: RecyclerView, item: Any, position: Int) {
                    // Any item that is not a PaymentMethod is the extra element appended in
                    // onSuccessPaymentMethods, that is, the bonus row.
                    if (item is PaymentMethod) {
                        presenter.selectedPaymentMethod = item

                        // The adapter keeps its own copy of the selection to draw the indicator,
                        // so it is set and redrawn here as well as in the presenter.
                        paymentMethodsAdapter.selectedPaymentMethod = item
                        paymentMethodsAdapter.notifyDataSetChanged()
                    } else {
                        val intent = Intent(activity as Context, BuyBonusActivity::class.java)
                        startActivityForResult(intent,REQUEST_CODE_BONUS)
                    }
                }
            }
        }

        presenter.getPaymentMethodList()
    }

    override fun onClick(v: View) {
    }


    override fun onLoadingPaymentMethods() {
    }

    override fun onErrorPaymentMethods(throwable: Throwable) {
        progressBar.visibility = View.INVISIBLE
    }

    override fun onSuccessPaymentMethods() {
        progressBar.visibility = View.INVISIBLE

        // The selection is copied before the list is passed, so the first bind already marks the
        // method the presenter kept or preselected.
        paymentMethodsAdapter.selectedPaymentMethod = presenter.selectedPaymentMethod
        // The trailing empty item is shown as the bonus row
        paymentMethodsAdapter.onSuccess(presenter.paymentMethodList + listOf(""))
    }

    fun getSelectedPaymentMethod(): PaymentMethod? {
        return presenter.selectedPaymentMethod
    }

    fun getBonusAmount():Long{
        return presenter.bonusAmount
    }
    /**
     * Returns the string resource id of the message to show while no method is chosen, or null
     * when the user may go on.
     */
    fun getNextError(): Int? {
        if (presenter.selectedPaymentMethod == null) {
            return R.string.choose_payment_method
        }

        return null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled bonus screen leaves the earlier bonus amount as it was.
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            REQUEST_CODE_BONUS -> {
                // A null intent or a missing extra gives 0, and the bonus row then hides its
                // amount.
                val bonusAmount = data?.getLongExtra(BuyBonusActivity.RESPONSE_AMOUNT, 0) ?: 0L
                paymentMethodsAdapter.bonusAmount = bonusAmount
                presenter.bonusAmount = bonusAmount
                paymentMethodsAdapter.notifyDataSetChanged()
            }
        }

    }
}
