/*
 * Places orders and reads them back: a new order, one order by its number, the full history and
 * the current ones. Each method only queues its api call and passes the given callback through.
 */
package uz.aladdin.rest.services

import uz.aladdin.models.order.Order
import uz.aladdin.models.order.OrderAddRequest
import uz.aladdin.models.order.OrderAddResponse
import uz.aladdin.rest.callback.BaseCallback

object OrderRestService : BaseRestService() {

    fun addOrder(orderAddRequest: OrderAddRequest, callback: BaseCallback<OrderAddResponse>) {
        api.addOrder(orderAddRequest).enqueue(callback)
    }

    fun getOrderDetail(orderId: Int, callback: BaseCallback<Order>) {
        api.getOrderDetail(orderId).enqueue(callback)
    }

    fun getOrderList(callback: BaseCallback<Order.ListResponse>) {
        api.getOrderList().enqueue(callback)
    }

    fun getCurrentOrderList(callback: BaseCallback<Order.ListResponse>) {
        api.getCurrentOrderList().enqueue(callback)
    }
}
