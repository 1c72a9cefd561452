/*
 * Product holds a Gson-mapped product whose derived getters fill in defaults for nullable fields
 * and work out sale prices, and whose methods track the product in the favourites, recently viewed
 * and cart lists of ProductDatabase. The favourite and recently viewed methods read a list from
 * ProductDatabase, change it, and assign it back to the same property. Items are matched by id
 * throughout: cart entries by productId, favourites by their wrapped product's id, and recently
 * viewed entries by their own id.
 */
package uz.aladdin.models.product

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal
import uz.aladdin.database.ProductDatabase
import uz.aladdin.models.BaseDataModel
import uz.aladdin.models.BaseListModel
import uz.aladdin.extensions.bigDecimal
import uz.aladdin.extensions.toIntOrDouble

data class Product(
    @SerializedName("category_id") val categoryId: String = "",
    @SerializedName("price") val price: Double = 0.0,
    @SerializedName("name") val name: String = "",
    @SerializedName("id") val id: String = "",
    @SerializedName("preview_picture") val previewPicture: String? = "",
    @SerializedName("resize_photo") val resizePhoto: String = "",
    @SerializedName("detail_text") val detailText: String = "",
    @SerializedName("properties") val properties: Properties?,

    @SerializedName("measure") private var measure: BigDecimal? = null,
    @SerializedName("measure_name") var measureN: String? = null,

    @SerializedName("available") var available: Boolean,
    @SerializedName("available_quantity") var availableQuantity: Double,
    @SerializedName("sale") var sale: Sale? = null,
    @SerializedName("characteristics") private var characteristics: List<Param>? = null,
    @SerializedName("reviews_id") var reviewsId: String? = null,
    @SerializedName("rating") private val rate: Double? = null,
    @SerializedName("rating_count") val commentCount: Int = 0,
) : Serializable {

    @SerializedName("quantity")
    var quantity: Double? = null

    /**
     * Falls back to a unit of 1 when no measure was sent, so callers always get a non-null
     * multiplier.
     */
    val unit: BigDecimal
        get() = measure ?: BigDecimal(1.0)

    val measureName: String
        get() = measureN ?: ""

    // Sale price without its fractional part
    private val salePrice: Double?
        get() = sale?.price?.toLong()?.toDouble()

    /**
     * Uses the truncated sale price when a sale price exists, otherwise the full price; a sale
     * price of 12.9 gives 12.0.
     */
    val priceWithSale: Double get() = salePrice ?: price

    /**
     * Subtracts the untruncated sale price, so price 15.0 with sale price 12.9 gives 2.1, while
     * priceWithSale gives 12.0; without a sale price the result is 0.
     */
    val economyPrice: Double get() = price - (sale?.price ?: price)

    val rating: Double get() = rate ?: 0.0

    /**
     * Drops characteristics with a null name or value, and yields an empty list when none were
     * sent.
     */
    val parameters: List<Param>
        get() = characteristics?.filter {
            it.name != null && it.value != null
        } ?: emptyList()

    /**
     * Replaces each quote entity with a space rather than a quote character.
     */
    val normalName: String
        get() = name.replace("&quot;", " ")

    /**
     * Needs price, percent and end date all present, while priceWithSale only checks the sale
     * price.
     */
    val hasSale: Boolean
        get() = sale?.price != null && sale?.percent != null && sale?.activeTo != null


    /**
     * Formats the cart quantity and shows 1 when the product is not in the cart.
     */
    val quantityInCartString: String get() = (ProductDatabase.cartProductList.firstOrNull { it.productId == id }?.quantity ?: 1.0.bigDecimal).toIntOrDouble
    /**
     * Unlike the string form above, this defaults to 0 when the product is not in the cart.
     */
    val quantityInCart get() = ProductDatabase.cartProductList.firstOrNull { it.productId == id }?.quantity?.toDouble() ?: 0.0

    fun isFavourite(): Boolean = ProductDatabase.favouriteProductList.any { it.product.id == id }
    fun isInLatest(): Boolean = ProductDatabase.latestProductList.any { it.id == id }
    fun isInCart(): Boolean = ProductDatabase.cartProductList.any { it.productId == id }

    /**
     * The membership check keeps a product from being added to favourites twice.
     */
    fun addToFavourite() {
        if (!isFavourite()) {
            val favouriteProductList = ProductDatabase.favouriteProductList
            favouriteProductList.add(FavouriteProduct(this))
            ProductDatabase.favouriteProductList = favouriteProductList
        }
    }

    fun removeFromFavourite() {
        if (isFavourite()) {
            val favouriteProductList = ProductDatabase.favouriteProductList
            favouriteProductList.removeAll { it.product.id == id }
            ProductDatabase.favouriteProductList = favouriteProductList
        }
    }

    /**
     * Moves the product to the front and caps the list at 10; with 10 other entries, inserting
     * makes 11 and the oldest one is dropped.
     */
    fun addToLatestProduct() {
        if (isInLatest()) {
            removeFromLatest()
        }
        val latestProductList = ProductDatabase.latestProductList
        latestProductList.add(0, this)
        while (latestProductList.size > 10) {
            latestProductList.removeAt(latestProductList.size - 1)
        }
        ProductDatabase.latestProductList = latestProductList
    }

    /**
     * Removes every entry with this id, not just the first.
     */
    fun removeFromLatest() {
        val latestProductList = ProductDatabase.latestProductList
        latestProductList.removeAll { it.id == id }
        ProductDatabase.latestProductList = latestProductList
    }

    data class Properties(
        @SerializedName("minimum_price") val minimumPrice: String = "",
        @SerializedName("regos_id") val regosId: String = "",
        @SerializedName("uz_name") val uzName: String = "",
        @SerializedName("maximum_price") val maximumPrice: String = "",
        @SerializedName("use") val use: String = "",
        @SerializedName("blog_post_id") val blogPostId: String = "",
        @SerializedName("uz_detail_text") val detail: Detail?,
        @SerializedName("more_photo") val gallery: List<String>?,
        @SerializedName("brand") val brand: String = "",
        @SerializedName("extended_reviews_raiting") val rating: Double? = 0.0
    ) : Serializable {
        data class Detail(
            @SerializedName("TEXT") val text: String? = "",
            @SerializedName("TYPE") val type: String? = "",
        ) : Serializable
    }

    data class Sale(
        @SerializedName("percent") val percent: Double? = null,
        @SerializedName("active_to") val activeTo: String? = null,
        @SerializedName("price") val price: Double? = null
    ) : Serializable

    data class Param(
        @SerializedName("name") val name: String? = null,
        @SerializedName("value") val value: String? = null,
    ) : Serializable

    /**
     * Typed wrappers that let Gson parse single-product and product-list responses.
     */
    class DetailResponse : BaseDataModel<Product>()
    class ListResponse : BaseListModel<Product>()
}
