/*
 * Maps a banner from JSON via Gson; its two nullable URL fields decide whether it counts as a
 * category banner, a product banner, or neither.
 */
package uz.aladdin.models.banner

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import uz.aladdin.models.BaseListModel

class Banner : Serializable {

    var id: Int = 0

    var name: String = ""

    var title: String = ""

    var picture: String = ""

    var link: String = ""

    @SerializedName("sectionUrl")
    var categoryId: String? = null

    @SerializedName("elementUrl")
    var productId: String? = null

    /**
     * Both checks test only for null, so a banner carrying both URLs counts as both kinds.
     */
    val isCategoryBanner get() = categoryId != null

    fun isProductBanner() = productId != null

    class ListResponse : BaseListModel<Banner>()

    enum class BannerType(val value: String) {
        TOP_MINI("firstBanners"), BOTTOM_MINI("secondBanners")
    }
}
