/*
 * Loads one order by id through OrderRestService and turns the request's loading, error and
 * success callbacks into OrderDetailView calls on viewState. On success the order is stored before
 * the view is told, so the view can read it from presenter.order.
 */
package uz.aladdin.ui.order.detail

import moxy.InjectViewState

import uz.aladdin.models.order.Order
import uz.aladdin.rest.callback.BaseCallback
import uz.aladdin.rest.services.OrderRestService
import uz.simple.base.ui.BasePresenter

@InjectViewState
class OrderDetailPresenter : BasePresenter<OrderDetailView>() {

    /**
     * Set by the activity before getOrderDetail(). The default 0 is sent unchanged if nothing sets
     * it.
     */
    var orderId = 0
    /**
     * This is lateinit, so reading it before the first successful response throws.
     */
    lateinit var order : Order

    fun getOrderDetail() {
        OrderRestService.getOrderDetail(orderId, object : BaseCallback<Order>() {

            override fun onLoading() {
                viewState.onLoadingOrderDetail()
            }

            override fun onError(throwable: Throwable) {
                viewState.onErrorOrderDetail(throwable)
            }

            override fun onSuccess(elem: Order) {
                order = elem
                viewState.onSuccessOrderDetail()
            }
        })
    }
}
