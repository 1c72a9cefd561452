/*
 * Holds a payment option's id and display name, parsed from JSON via Gson.
 */
package uz.aladdin.models.buy

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PaymentMethod(
    @SerializedName("name")
    val name: String = "",

    @SerializedName("id")
    val id: Int = 0
) : Serializable
