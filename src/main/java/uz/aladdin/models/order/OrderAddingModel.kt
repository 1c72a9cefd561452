/*
 * Serializable bundle of checkout input: contact data, address, comment, the chosen payment, time
 * and delivery methods, and a bonus amount. The coupon and coordinates may be left out and then
 * default to null.
 */
package uz.aladdin.models.order

import java.io.Serializable

import uz.aladdin.models.buy.DeliveryMethod
import uz.aladdin.models.buy.PaymentMethod
import uz.aladdin.models.buy.TimeMethod

class OrderAddingModel(
    val name: String,
    val phone: String,
    val address: String,
    val comment: String,
    val paymentMethod: PaymentMethod,
    val timeMethod: TimeMethod,
    val deliveryMethod: DeliveryMethod,
    val bonusAmount: Long?,
    val coupon: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null
) : Serializable
