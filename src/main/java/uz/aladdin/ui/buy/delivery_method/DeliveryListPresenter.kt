package uz.aladdin.ui.buy.delivery_method

import moxy.InjectViewState
import uz.aladdin.models.buy.DeliveryMethod
import uz.aladdin.rest.callback.BaseCallback
import uz.aladdin.rest.services.BuyRestService
import uz.simple.base.ui.BasePresenter

@InjectViewState
class DeliveryListPresenter : BasePresenter<DeliveryListView>() {

    /**
     * Held here rather than in the fragment so the choice outlives view recreation.
     */
    var selectedDeliveryMethod: DeliveryMethod? = null
    var deliveryMethodList: MutableList<DeliveryMethod> = mutableListOf()

    fun getDeliveryMethodList() {
        BuyRestService.getDeliveryMethodList(object : BaseCallback<List<DeliveryMethod>>() {
            override fun onLoading() = viewState.onLoadingDeliveryMethods()

            override fun onError(throwable: Throwable) = viewState.onErrorDeliveryMethods(throwable)

            override fun onSuccess(elem: List<DeliveryMethod>) {
                deliveryMethodList.clear()
                deliveryMethodList.addAll(elem)
                // A method already chosen stays chosen; else the first method becomes the default,
                // so getNextError passes without a tap. An empty response leaves the selection null.
                selectedDeliveryMethod = deliveryMethodList.firstOrNull { it.id == selectedDeliveryMethod?.id } ?: deliveryMethodList.firstOrNull()

                // The view reads the list and the selection from this presenter, so both must be
                // set before this call.
                viewState.onSuccessDeliveryMethods()
            }
        })
    }
}
