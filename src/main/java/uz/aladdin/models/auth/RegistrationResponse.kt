package uz.aladdin.models.auth

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * When success is false, error holds the server's messages; a missing key leaves it empty.
 */
data class RegistrationResponse(
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("error") val error: List<String> = emptyList()
) : Serializable
