package uz.aladdin.ui.buy.payment_method

import moxy.InjectViewState

import uz.aladdin.models.buy.PaymentMethod
import uz.aladdin.rest.callback.BaseCallback
import uz.aladdin.rest.services.BuyRestService
import uz.simple.base.ui.BasePresenter

@InjectViewState
class BuyPaymentMethodPresenter : BasePresenter<BuyPaymentMethodView>() {
    var paymentMethodList = mutableListOf<PaymentMethod>()
    var selectedPaymentMethod: PaymentMethod? = null
    /**
     * Amount returned by the bonus screen, or 0 when none was chosen.
     */
    var bonusAmount: Long = 0

    fun getPaymentMethodList() {
        BuyRestService.getPaymentMethodList(object : BaseCallback<List<PaymentMethod>>() {
            override fun onLoading() {
                viewState.onLoadingPaymentMethods()
            }

            override fun onSuccess(elem: List<PaymentMethod>) {
                paymentMethodList.clear()
                paymentMethodList.addAll(elem)
                // Keeps a method already chosen, else preselects the first so the user can continue
                // without tapping. An empty result leaves null, and getNextError then asks for a choice.
                selectedPaymentMethod = paymentMethodList.firstOrNull { it.id == selectedPaymentMethod?.id } ?: paymentMethodList.firstOrNull()
                viewState.onSuccessPaymentMethods()
            }

            override fun onError(throwable: Throwable) {
                viewState.onErrorPaymentMethods(throwable)
            }
        })
    }
}
