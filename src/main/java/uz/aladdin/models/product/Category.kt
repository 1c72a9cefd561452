/*
 * Gson-mapped category node whose subcategories nest under the "child" key, forming a tree of
 * Category objects. Keys missing from the JSON keep the declared defaults.
 */
package uz.aladdin.models.product

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import uz.aladdin.models.BaseListModel

class Category : Serializable {
    @SerializedName("parent_id")
    var parentId: Int? = null
        private set

    @SerializedName("name")
    val name: String = ""

    @SerializedName("id")
    val id: String = ""

    @SerializedName("picture")
    val picture: String = ""

    @SerializedName("icon")
    val icon: String = ""

    /**
     * This default colour applies when the JSON has no background value.
     */
    @SerializedName("background")
    val background: String = "#BE7593"

    @SerializedName("child")
    var childs: List<Category> = emptyList()

    class ListModel : BaseListModel<Category>()
}
