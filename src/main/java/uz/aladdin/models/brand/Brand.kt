/*
 * Maps a brand's id, name and picture from JSON via Gson, with a nested list type for list
 * responses.
 */
package uz.aladdin.models.brand

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import uz.aladdin.models.BaseListModel

class Brand : Serializable {

    @SerializedName("id")
    var id: Int = 0
        /**
         * Other code can read the id but cannot reassign it.
         */
        private set

    @SerializedName("name")
    val name: String = ""

    @SerializedName("picture")
    val picture: String = ""

    class ListModel : BaseListModel<Brand>()
}
