/*
 * Loads the current orders for the list screen and keeps them in orderList, which the activity
 * reads directly on success. Each load appends, so refresh clears the list first; every callback
 * of the request is forwarded to the view state.
 */
package uz.aladdin.ui.order.current

import kotlin.collections.emptyList
import moxy.InjectViewState
import uz.aladdin.models.order.Order
import uz.aladdin.rest.callback.BaseCallback
import uz.aladdin.rest.services.OrderRestService
import uz.simple.base.ui.BasePresenter

@InjectViewState
class CurrentOrderListPresenter : BasePresenter<CurrentOrderListView>() {

    var orderList: MutableList<Order> = mutableListOf()

    fun refresh() {
        orderList.clear()
        viewState.onRefresh()
        getCurrentOrderList()
    }

    // Loads the current orders and appends them to orderList
    fun getCurrentOrderList() {
        OrderRestService.getCurrentOrderList(object : BaseCallback<Order.ListResponse>() {

            override fun onLoading() {
                viewState.onLoadingOrderList()
            }

            override fun onError(throwable: Throwable) {
                viewState.onErrorOrderList(throwable)
            }

            override fun onSuccess(elem: Order.ListResponse) {
                // A null data field counts as no orders, so success still reaches the view and the
                // empty layout shows.
                val orders: List<Order> = elem.data ?: emptyList()
                orderList.addAll(orders)
                viewState.onSuccessOrderList()
            }
        })
    }
}
