/*
 * Result of placing an order: the new order id, a success flag and a message.
 */
package uz.aladdin.models.order

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class OrderAddResponse(
    @SerializedName("orderId") val orderId: Int = 0,
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("message") val message: String = ""
) : Serializable
