/*
 * Request body for placing an order, with each field mapped to a short JSON key such as fio, lat
 * and lon. Delivery and payment are integer ids, and the coupon and coordinates default to null.
 */
package uz.aladdin.models.order

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class OrderAddRequest(
    @SerializedName("delivery") val delivery: Int = 0,
    @SerializedName("address") val address: String = "",
    @SerializedName("phone") val phone: String = "",
    @SerializedName("comment") val comment: String = "",
    @SerializedName("payment") val payment: Int = 0,
    @SerializedName("fio") val fio: String = "",
    @SerializedName("coupon") val coupon: String? = null,
    @SerializedName("lat") val latitude: Double? = null,
    @SerializedName("lon") val longitude: Double? = null,
    @SerializedName("time") val time: String = ""
) : Serializable
