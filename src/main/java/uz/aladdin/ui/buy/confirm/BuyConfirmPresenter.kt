/*
 * Presenter for the order confirmation screen that creates an order and loads order details
 * through OrderRestService. Each callback's loading, error and success stages are forwarded to the
 * matching viewState methods. orderAddingModel must be assigned before addOrder, because the
 * coupon and coordinates come from it; getOrderDetail does not use it.
 */
package uz.aladdin.ui.buy.confirm

import moxy.InjectViewState
import uz.aladdin.models.buy.DeliveryMethod
import uz.aladdin.models.buy.PaymentMethod
import uz.aladdin.models.buy.TimeMethod
import uz.aladdin.models.order.Order
import uz.aladdin.models.order.OrderAddRequest
import uz.aladdin.models.order.OrderAddResponse
import uz.aladdin.models.order.OrderAddingModel
import uz.aladdin.rest.callback.BaseCallback
import uz.aladdin.rest.services.OrderRestService
import uz.simple.base.ui.BasePresenter

@InjectViewState
class BuyConfirmPresenter : BasePresenter<BuyConfirmView>() {

    /**
     * Reading this before it is assigned, for example by calling addOrder first, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var orderAddingModel: OrderAddingModel

    fun addOrder(
        deliveryMethod: DeliveryMethod,
        paymentMethod: PaymentMethod,
        timeMethod: TimeMethod,
        comment: String,
        address: String,
        name: String,
        phone: String
    ) {
        // Arguments are positional and must follow OrderAddRequest's constructor order; only the
        // ids of the delivery and payment methods and the time method's value are sent.
        OrderRestService.addOrder(
            OrderAddRequest(
                deliveryMethod.id,
                address,
                phone,
                comment,
                paymentMethod.id,
                name,
                orderAddingModel.coupon,
                orderAddingModel.latitude,
                orderAddingModel.longitude,
                timeMethod.value
            ), object : BaseCallback<OrderAddResponse>() {
                override fun onLoading() {
                    viewState.onLoadingAddOrder()
                }

                override fun onError(throwable: Throwable) {
                    viewState.onErrorAddOrder(throwable)
                }

                override fun onSuccess(elem: OrderAddResponse) {
                    viewState.onSuccessAddOrder(elem)
                }
            })
    }

    fun getOrderDetail(orderId: Int) {
        OrderRestService.getOrderDetail(orderId, object : BaseCallback<Order>() {
            override fun onLoading() {
                viewState.onLoadingOrderDetail()
            }

            override fun onError(throwable: Throwable) {
                // The throwable is not passed on here, unlike onErrorAddOrder.
                viewState.onErrorOrderDetail()
            }

            override fun onSuccess(elem: Order) {
                viewState.onSuccessOrderDetail(elem)
            }
        })
    }


}
