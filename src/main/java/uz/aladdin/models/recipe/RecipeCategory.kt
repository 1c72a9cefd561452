/*
 * Models one recipe category as Gson reads it, with each property bound to its JSON key; ListModel
 * carries a list of them.
 */
package uz.aladdin.models.recipe

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import uz.aladdin.models.BaseListModel

class RecipeCategory: Serializable {

    /**
     * Stays null when the key is absent or null in the response.
     */
    @SerializedName("parent_id")
    var parentId: Int? = null
        private set

    @SerializedName("name")
    val name: String = ""

    @SerializedName("id")
    val id: String = ""

    @SerializedName("picture")
    val picture: String = ""

    class ListModel: BaseListModel<RecipeCategory>()
}
