package uz.aladdin.models.product

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import uz.aladdin.models.BaseListModel

class ProductComment : Serializable {
    @SerializedName("user_login")
    val userLogin: String = ""

    /**
     * HTML text; the screens render it with Html.fromHtml.
     */
    @SerializedName("text")
    val text: String = ""

    /**
     * Stars from 1 to 5.
     */
    @SerializedName("rating")
    val rate: Int = 0

    class ListResponse : BaseListModel<ProductComment>()
}
