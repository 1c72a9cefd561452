package uz.aladdin.models

import com.google.gson.annotations.SerializedName

/**
 * A single-object response wrapped in a "data" key; data stays null when the key is missing.
 */
open class BaseDataModel<T> {
    @SerializedName("data")
    val data: T? = null
}
