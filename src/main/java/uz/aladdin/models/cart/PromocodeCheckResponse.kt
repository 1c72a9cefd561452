package uz.aladdin.models.cart

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * message explains a rejected coupon; it is not shown when success is true.
 */
data class PromocodeCheckResponse(
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("message") val message: String = ""
) : Serializable
