/*
 * Describes one delivery option parsed from JSON via Gson, with a default for every field.
 */
package uz.aladdin.models.buy

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DeliveryMethod(

    @SerializedName("price")
    val price: Long = 0,

    @SerializedName("name")
    val name: String = "",

    @SerializedName("description")
    val description: String = "",

    @SerializedName("currency")
    val currency: String = "",

    @SerializedName("id")
    val id: Int = 0

) : Serializable
