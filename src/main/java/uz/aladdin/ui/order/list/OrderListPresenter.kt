/*
 * Loads orders from OrderRestService into orderList and reports progress to the view through
 * viewState. refresh clears orderList and tells the view to empty its rows before fetching again.
 * Calling getOrderList on its own appends to whatever orderList already holds.
 */
package uz.aladdin.ui.order.list

import moxy.InjectViewState
import uz.aladdin.models.order.Order
import uz.aladdin.rest.callback.BaseCallback
import uz.aladdin.rest.services.OrderRestService
import uz.simple.base.ui.BasePresenter

@InjectViewState
class OrderListPresenter: BasePresenter<OrderListView>() {

    var orderList: MutableList<Order> = mutableListOf()

    /**
     *
     * Refresh content
     */
    fun refresh() {
        orderList.clear()

        viewState.onRefresh()

        getOrderList()
    }

    /**
     *
     * Get order list
     */
    fun getOrderList() {
        OrderRestService.getOrderList(object: BaseCallback<Order.ListResponse>() {
            override fun onLoading() {
                viewState.onLoadingOrderList()
            }

            override fun onError(throwable: Throwable) {
                viewState.onErrorOrderList(throwable)
            }

            override fun onSuccess(elem: Order.ListResponse) {
                // If data is null, nothing is added, but the view still gets onSuccessOrderList
                // with the list unchanged.
                orderList.addAll(elem.data ?: listOf())
                viewState.onSuccessOrderList()
            }

        })
    }

}
