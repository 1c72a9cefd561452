/*
 * Wraps the cart endpoints as asynchronous Retrofit calls that report back through a BaseCallback,
 * calling onLoading before each request is queued. The three cart changes (add, remove, and remove
 * quantity) do not report success right away. On success they chain into getCartProductList, which
 * refreshes ProductDatabase.cartProductList and then hands the original change response to the
 * caller. So a change's onSuccess arrives only after the list request has finished, whether or not
 * that refresh worked. Promocode checks go straight to their callback and never touch the cached
 * list.
 */
package uz.aladdin.rest.services

import java.math.BigDecimal

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import uz.aladdin.database.ProductDatabase
import uz.aladdin.extensions.bigDecimal
import uz.aladdin.models.cart.CartAddResponse
import uz.aladdin.models.cart.CartProduct
import uz.aladdin.models.cart.PromocodeCheckResponse
import uz.aladdin.rest.callback.BaseCallback

object CartRestService : BaseRestService() {

    fun addToCart(
        productId: String,
        quantity: BigDecimal = 1.0.bigDecimal,
        callback: BaseCallback<CartAddResponse>
    ) {
        callback.onLoading()
        api.addToCart(productId, quantity).enqueue(object : Callback<CartAddResponse> {
            override fun onFailure(call: Call<CartAddResponse>, t: Throwable) {
                callback.onError(t)
            }

            override fun onResponse(
                call: Call<CartAddResponse>,
                response: Response<CartAddResponse>
            ) {
                // Success needs both an HTTP 2xx status and a true success flag in the body, so a
                // 200 reply with success=false goes to the error branch.
                if (response.isSuccessful && response.body()?.success == true) {
                    // Passing null as the list callback means the caller sees only the onLoading
                    // already sent above, not a second one from the refresh.
                    getCartProductList(null, callback, response.body()!!)
                } else {
                    // Retrofit leaves body() null for non-2xx replies, so in that case the error
                    // message is empty; only a 2xx reply with success=false carries the server's
                    // message.
                    val message = response.body()?.message ?: ""
                    callback.onError(Throwable(message))
                }
            }
        })
    }

    fun removeFromCart(id: String, callback: BaseCallback<CartAddResponse>) {
        callback.onLoading()
        api.removeFromCart(id).enqueue(object : Callback<CartAddResponse> {
            override fun onFailure(call: Call<CartAddResponse>, t: Throwable) {
                callback.onError(t)
            }

            override fun onResponse(
                call: Call<CartAddResponse>,
                response: Response<CartAddResponse>
            ) {
                if (response.isSuccessful && response.body()?.success == true) {
                    getCartProductList(null, callback, response.body()!!)
                } else {
                    // Unlike addToCart, any server message is dropped here and the caller gets a
                    // Throwable with no message.
                    callback.onError(Throwable())
                }
            }
        })
    }

    /**
     * Takes quantity as a Double defaulting to 1.0, while addToCart takes a BigDecimal.
     */
    fun removeQuantityFromCart(
        id: String,
        quantity: Double = 1.0,
        callback: BaseCallback<CartAddResponse>
    ) {
        callback.onLoading()
        api.removeQuantityFromCart(id, quantity)
            .enqueue(object : Callback<CartAddResponse> {
                override fun onFailure(call: Call<CartAddResponse>, t: Throwable) {
                    callback.onError(t)
                }

                override fun onResponse(
                    call: Call<CartAddResponse>,
                    response: Response<CartAddResponse>
                ) {
                    if (response.isSuccessful && response.body()?.success == true) {
                        getCartProductList(null, callback, response.body()!!)
                    } else {
                        callback.onError(Throwable())
                    }
                }
            })
    }

    /**
     * Works in two modes: standalone, where callback receives the list, or chained after a cart
     * change, where addCallback and cartAddResponse are passed together. If both callbacks are
     * given, addCallback wins. Whenever addCallback is non-null, cartAddResponse must be non-null
     * too, or the !! calls throw.
     */
    fun getCartProductList(
        callback: BaseCallback<CartProduct.ListResponse>? = null,
        addCallback: BaseCallback<CartAddResponse>? = null,
        cartAddResponse: CartAddResponse? = null
    ) {
        // Only the list callback gets onLoading; in chained mode the change method has already
        // sent it.
        callback?.onLoading()
        api.getCartProductList()
            .enqueue(object : Callback<CartProduct.ListResponse> {
                override fun onFailure(call: Call<CartProduct.ListResponse>, t: Throwable) {
                    // As with a failed response below, the mutation itself already succeeded.
                    if (addCallback != null) addCallback.onSuccess(cartAddResponse!!)
                    else callback?.onError(t)
                }

                override fun onResponse(
                    call: Call<CartProduct.ListResponse>,
                    response: Response<CartProduct.ListResponse>
                ) {
                    if (response.isSuccessful && response.body() != null) {
                        // The cache is replaced only on a 2xx reply with a body. A body whose
                        // products field is null clears it to an empty list rather than keeping
                        // the old items.
                        ProductDatabase.cartProductList =
                            response.body()?.products ?: listOf<CartProduct>()
                        // The first non-null callback is chosen; if both are null, the refresh
                        // only updates the cache.
                        when {
                            addCallback != null -> {
                                addCallback.onSuccess(cartAddResponse!!)
                            }
                            callback != null -> {
                                callback.onSuccess(response.body()!!)
                            }
                        }
                    } else {
                        // A failed refresh still reports the cart change as successful and leaves
                        // the cached list as it was before the change.
                        when {
                            addCallback != null -> {
                                addCallback.onSuccess(cartAddResponse!!)
                            }
                            callback != null -> {
                                callback.onError(Throwable())
                            }
                        }
                    }
                }
            })
    }

    fun checkPromocode(promocode: String, callback: BaseCallback<PromocodeCheckResponse>) {
        callback.onLoading()

        api.checkPromocode(promocode).enqueue(object : Callback<PromocodeCheckResponse> {
            override fun onFailure(call: Call<PromocodeCheckResponse>, t: Throwable) {
                callback.onError(t)
            }

            override fun onResponse(call: Call<PromocodeCheckResponse>, response: Response<PromocodeCheckResponse>) {
                // Only the HTTP status is checked here; there is no success flag as there is for
                // cart changes.
                if (response.isSuccessful) {
                    callback.onSuccess(response.body()!!)
                } else {
                    callback.onError(Throwable())
                }
            }

        })
    }
}
