/*
 * Fetches the three checkout option lists. Each method queues its api call and hands the outcome
 * to the given callback; the methods share no state and can be called in any order.
 */
package uz.aladdin.rest.services

import uz.aladdin.models.buy.DeliveryMethod
import uz.aladdin.models.buy.PaymentMethod
import uz.aladdin.models.buy.TimeMethod
import uz.aladdin.rest.callback.BaseCallback

object BuyRestService : BaseRestService() {

    fun getDeliveryMethodList(callback: BaseCallback<List<DeliveryMethod>>) {
        api.getDeliveryMethodList().enqueue(callback)
    }

    fun getPaymentMethodList(callback: BaseCallback<List<PaymentMethod>>) {
        api.getPaymentMethodList().enqueue(callback)
    }

    fun getTimeMethodList(callback: BaseCallback<TimeMethod.DetailsResponse>) {
        api.getTimeMethodList().enqueue(callback)
    }
}
