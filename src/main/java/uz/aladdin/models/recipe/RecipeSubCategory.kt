/*
 * Models one recipe subcategory as Gson reads it; the implicit no-arg constructor lets a missing
 * key keep the default shown, and ListModel carries a list of them.
 */
package uz.aladdin.models.recipe

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import uz.aladdin.models.BaseListModel

class RecipeSubCategory: Serializable {

    @SerializedName("category_id")
    var categoryId: Int = 0
        private set

    @SerializedName("id")
    var id: Int = 0
        private set

    /**
     * The price arrives as text, not as a number.
     */
    @SerializedName("price")
    val price: String = ""

    @SerializedName("name")
    val name: String = ""

    @SerializedName("preview_picture")
    val previewPicture: String = ""


    class ListModel: BaseListModel<RecipeSubCategory>()
}
