package uz.aladdin.models.product

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import uz.aladdin.models.BaseDataModel

/**
 * The product found for a barcode; an unknown code gives no data, or data without an id.
 */
class BarcodeResponse : Serializable {
    @SerializedName("id")
    val id: String? = null

    class DataResponse : BaseDataModel<BarcodeResponse>()
}
