package uz.aladdin.models.cart

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal
import java.math.RoundingMode
import uz.aladdin.extensions.toIntOrDouble
import uz.aladdin.models.product.Product

/**
 * One basket line. id is the line's own id (basket/remove takes it), productId the product's
 * (basket/add and basket/quantity take it). quantity is the amount in the product's measure and
 * unit its step, so a line holds quantity / unit steps at price each.
 */
class CartProduct : Serializable {
    @SerializedName("id")
    val id: String = ""

    @SerializedName("product_id")
    val productId: String = ""

    @SerializedName("quantity")
    val quantity: BigDecimal = BigDecimal.ONE

    @SerializedName("measure")
    val unit: BigDecimal = BigDecimal.ONE

    @SerializedName("name")
    val name: String = ""

    @SerializedName("resize_photo")
    val resizePhoto: String = ""

    @SerializedName("measure_name")
    val measureName: String = ""

    @SerializedName("price")
    val price: Double = 0.0

    @SerializedName("sale")
    val sale: Product.Sale? = null

    @SerializedName("rating")
    val rating: Double = 0.0

    /**
     * The sale price without its fractional part, as Product.priceWithSale.
     */
    val priceWithSale: Double
        get() = sale?.price?.toLong()?.toDouble() ?: price

    val hasSale: Boolean
        get() = sale?.price != null && sale?.percent != null && sale?.activeTo != null

    /**
     * The line's total: priceWithSale for each step in quantity, counted as the confirm screen
     * counts them.
     */
    val priceWithSaleForTotal: Double
        get() = quantity.divide(unit, RoundingMode.HALF_EVEN).multiply(BigDecimal.valueOf(priceWithSale)).toDouble()

    /**
     * The quantity as text, e.g. "2" or "1.5".
     */
    val quantityNormal: String
        get() = quantity.toIntOrDouble

    class ListResponse {
        /**
         * Stays null when the key is missing.
         */
        @SerializedName("products")
        val products: List<CartProduct>? = null

        /**
         * The smallest order total the shop accepts.
         */
        @SerializedName("minPrice")
        val minPrice: Double? = null
    }
}
