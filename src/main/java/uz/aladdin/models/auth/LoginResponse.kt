package uz.aladdin.models.auth

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Stored whole by AuthDatabase; the token goes out as the Bearer header.
 */
data class LoginResponse(
    @SerializedName("token") val token: String = ""
) : Serializable
