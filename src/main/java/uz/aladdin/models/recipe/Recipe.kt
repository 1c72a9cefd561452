package uz.aladdin.models.recipe

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import uz.aladdin.models.BaseDataModel
import uz.aladdin.models.BaseListModel
import uz.aladdin.models.product.Product

/**
 * Gson only applies these defaults through a no-arg constructor, which this class lacks because
 * goods and ingredients have no default. A missing key can therefore leave a non-null property
 * null.
 */
data class Recipe(

    @SerializedName("category_id")
    val categoryId: Int = 0,

    @SerializedName("name")
    val name: String = "",

    @SerializedName("goods")
    val goods: Goods?,

    @SerializedName("id")
    val id: String = "",

    @SerializedName("text")
    val text: String = "",

    @SerializedName("picture")
    val picture: String = "",

    @SerializedName("preview_picture")
    val previewPicture: String = "",

    // The key is spelled as the server sends it.
    @SerializedName("ingrredients")
    val ingredients: List<String>?
): Serializable {

    /**
     * Products sit under a nested "data" key, not directly under "goods".
     */
    class Goods(
        @SerializedName("data")
        var products: List<Product>
    ): Serializable

    /**
     * Response type of Api.getRecipeList.
     */
    class ListModel: BaseListModel<Recipe>()

    /**
     * Response type of Api.getRecipe.
     */
    class DetailModel: BaseDataModel<Recipe>()
}
