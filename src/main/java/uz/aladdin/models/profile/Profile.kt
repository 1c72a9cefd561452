/*
 * Gson-mapped user profile. Every field has a default, so a missing key gives an empty string or
 * 0.0.
 */
package uz.aladdin.models.profile

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Profile(
    @SerializedName("password")
    val password: String = "",

    @SerializedName("personal_phone")
    val personalPhone: String = "",

    @SerializedName("admin_notes")
    val adminNotes: String = "",

    @SerializedName("active")
    val active: String = "",

    @SerializedName("last_name")
    val lastName: String = "",

    @SerializedName("name")
    val firstName: String = "",

    @SerializedName("id")
    val id: String = "",

    @SerializedName("login")
    val login: String = "",

    @SerializedName("bx_user_id")
    val bxUserId: String = "",

    @SerializedName("bonusprice")
    val bonusPrice: Double = 0.0,

    @SerializedName("uf_address")
    val address: String = "",

    @SerializedName("uf_lat")
    val latitude: Double = 0.0,

    @SerializedName("uf_lon")
    val longitude: Double = 0.0
) : Serializable {
    /**
     * The last name comes first, joined by one space, so "Ivanov" and "Ali" give "Ivanov Ali", and
     * two empty names give a single space.
     */
    val fullName: String
        get() = "$lastName $firstName"
}
