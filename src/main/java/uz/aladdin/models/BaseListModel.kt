package uz.aladdin.models

import com.google.gson.annotations.SerializedName

/**
 * A page of a list response: the items and the count of all items over every page.
 */
open class BaseListModel<T> {
    /**
     * Stays null when the key is missing.
     */
    @SerializedName("data")
    val data: List<T>? = null

    @SerializedName("totalCount")
    val totalCount: Int = 0
}
