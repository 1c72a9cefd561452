/*
 * Holds product lists: favourite and latest products are kept as JSON arrays in the preferences
 * store, while the cart list lives only in memory. The list getters parse a new list on every
 * read, so a change to a returned list is lost unless the whole list is assigned back through its
 * setter. Assigning cartProductList posts a refresh to the main thread, where
 * MainActivity.instance is asked to update its cart.
 */
package uz.aladdin.database

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import uz.aladdin.models.cart.CartProduct
import uz.aladdin.models.product.FavouriteProduct
import uz.aladdin.models.product.Product
import uz.aladdin.ui.main.MainActivity
import uz.simple.base.database.BaseDatabase

object ProductDatabase : BaseDatabase() {

    override fun getDatabaseName() = "database_product"

    override fun getVersion() = 1

    private const val FAVOURITE_PRODUCT_LIST = "favourite_list"
    private const val LATEST_PRODUCT_LIST = "latest_list"
    private const val CART_PRODUCT_LIST = "cart_list"

    var favouriteProductList: MutableList<FavouriteProduct>
        get() {
            // Starts empty so that a parse failure returns an empty list instead of throwing.
            var favourites: MutableList<FavouriteProduct> = ArrayList()
            try {
                val json = preferences.getString(FAVOURITE_PRODUCT_LIST, "[]")
                // The TypeToken keeps the generic element type, so Gson builds FavouriteProduct
                // objects rather than plain maps.
                val type = object : TypeToken<List<FavouriteProduct>>() {}.type
                favourites = Gson().fromJson(json, type)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return favourites
        }
        set(value) = preferences.edit()
            .putString(FAVOURITE_PRODUCT_LIST, gson.toJson(value))
            .apply()

    var latestProductList: MutableList<Product>
        get() {
            var latests: MutableList<Product> = ArrayList()
            try {
                val json = preferences.getString(LATEST_PRODUCT_LIST, "[]")
                val type = object : TypeToken<List<Product>>() {}.type
                latests = Gson().fromJson(json, type)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return latests
        }
        set(value) = preferences.edit()
            .putString(LATEST_PRODUCT_LIST, gson.toJson(value))
            .apply()

    // Kept in memory only; the main screen is told to refresh its cart on every change.
    var cartProductList: List<CartProduct> = emptyList()
        set(value) {
            field = value
            // Posting to the main looper lets the setter be called from any thread while
            // updateCart runs on the UI thread; if no MainActivity instance exists, the ?. call
            // does nothing.
            Handler(Looper.getMainLooper()).post {
                try {
                    MainActivity.instance?.updateCart()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

}
