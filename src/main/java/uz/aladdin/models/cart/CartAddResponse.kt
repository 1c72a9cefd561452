/*
 * The server's answer to adding or removing a basket line: a success flag and a message.
 */
package uz.aladdin.models.cart

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CartAddResponse(
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("message") val message: String = ""
) : Serializable
