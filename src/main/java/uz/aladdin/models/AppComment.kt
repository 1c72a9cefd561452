package uz.aladdin.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A review of the shop itself, as opposed to a product review.
 */
class AppComment : Serializable {
    @SerializedName("name")
    val name: String = ""

    @SerializedName("text")
    val text: String = ""

    class ListResponse : BaseListModel<AppComment>()
}
