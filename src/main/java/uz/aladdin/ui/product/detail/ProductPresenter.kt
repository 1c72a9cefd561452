/*
 * Drives the product detail screen: it loads a product and its comments, finds the product in the
 * cart, adds it to the cart, and removes it or part of its quantity. Each method starts a REST
 * call whose BaseCallback maps onLoading, onError and onSuccess onto the matching ProductView
 * calls through viewState. Results are stored in fields that the view reads after the success
 * call. The lateinit product must be loaded before getProductCommentList or addToCart run, and
 * productId must be assigned by the caller before the cart lookups.
 */
package uz.aladdin.ui.product.detail

import moxy.InjectViewState

import uz.aladdin.database.ProductDatabase
import uz.aladdin.extensions.bigDecimal
import uz.aladdin.models.cart.CartAddResponse
import uz.aladdin.models.cart.CartProduct
import uz.aladdin.models.product.Product
import uz.aladdin.models.product.ProductComment
import uz.aladdin.rest.callback.BaseCallback
import uz.aladdin.rest.services.CartRestService
import uz.aladdin.rest.services.CommentRestService
import uz.aladdin.rest.services.ProductRestService
import uz.simple.base.ui.BasePresenter

@InjectViewState
class ProductPresenter : BasePresenter<ProductView>() {
    /**
     * This stays empty until the comment request succeeds, and it is reset to empty when the
     * response carries no data.
     */
    var commentList: List<ProductComment> = emptyList()
    /**
     * This is null until loadCartProduct succeeds, and it stays null when the product is not in
     * the cart.
     */
    var cartProduct: CartProduct? = null
    lateinit var product: Product
    lateinit var productId: String

    fun getProduct(productId: String) {
        ProductRestService.getProduct(
            productId,
            object : BaseCallback<Product.DetailResponse>() {
                override fun onLoading() {
                    viewState.onLoadingProduct()
                }

                override fun onError(throwable: Throwable) {
                    viewState.onErrorProduct()
                }

                override fun onSuccess(elem: Product.DetailResponse) {
                    // SUCCESS RESPONSE

                    product = elem.data!!
                    viewState.onSuccessProduct()

                    // Comments are requested only after the product arrives, because their key
                    // comes from the product's reviewsId.
                    getProductCommentList()
                }
            })
    }

    fun getProductCommentList() {
        // A null reviewsId still sends a request, with an empty string as the key.
        CommentRestService.getProductCommentList(product.reviewsId ?: "",
            object : BaseCallback<ProductComment.ListResponse>() {
                override fun onLoading() {
                    viewState.onLoadingCommentList()
                }

                override fun onError(throwable: Throwable) {
                    viewState.onErrorCommentList()
                }

                override fun onSuccess(elem: ProductComment.ListResponse) {
                    // SUCCESS RESPONSE
                    commentList = elem.data ?: emptyList()

                    viewState.onSuccessCommentList()
                }
            })
    }

    fun loadCartProduct() {
        CartRestService.getCartProductList(object : BaseCallback<CartProduct.ListResponse>() {
            override fun onLoading() {
                viewState.onLoadingCart()
            }

            override fun onError(throwable: Throwable) {
                viewState.onErrorCart(throwable)
            }

            override fun onSuccess(elem: CartProduct.ListResponse) {
                val list = elem.products
                // The first cart entry whose productId matches wins. If the list is null or
                // nothing matches, cartProduct becomes null and onSuccessCart still fires.
                val item = list?.firstOrNull { it.productId == productId }

                cartProduct = item

                viewState.onSuccessCart()
            }
        })
    }

    fun addToCart(count: Double) {
        // The Double count is converted with bigDecimal before it is sent.
        CartRestService.addToCart(product.id,
            count.bigDecimal,
            object : BaseCallback<CartAddResponse>() {
                override fun onLoading() {
                    viewState.onAddToCartLoading()
                }

                override fun onError(throwable: Throwable) {
                    viewState.onAddToCartError(throwable)
                }

                override fun onSuccess(elem: CartAddResponse) {
                    viewState.onAddToCartSuccess()
                }
            })
    }

    fun removeCartProduct() {
        // The lookup uses the local ProductDatabase.cartProductList, not the cartProduct field. If
        // nothing matches, no request is made and the view receives no callback at all.
        val item = ProductDatabase.cartProductList.firstOrNull { it.productId == productId }
        if (item !== null) {
            // removeFromCart is given the cart entry's own id.
            CartRestService.removeFromCart(item.id, object : BaseCallback<CartAddResponse>() {
                override fun onLoading() {
                    viewState.onLoadingRemoveProduct()
                }

                override fun onError(throwable: Throwable) {
                    viewState.onErrorRemoveProduct()
                }

                override fun onSuccess(elem: CartAddResponse) {
                    viewState.onSuccessRemoveProduct()
                }
            })
        }
    }

    fun removeQuantityCartProduct(quantity: Double) {
        val item = ProductDatabase.cartProductList.firstOrNull {
            it.productId == productId
        }
        if (item !== null) {
            // This call passes the entry's productId together with the quantity. When no entry
            // matches, nothing happens and the view is not notified.
            CartRestService.removeQuantityFromCart(item.productId,
                quantity,
                object : BaseCallback<CartAddResponse>() {
                    override fun onLoading() {
                        viewState.onLoadingRemoveCountProduct()
                    }

                    override fun onError(throwable: Throwable) {
                        viewState.onErrorRemoveCountProduct()
                    }

                    override fun onSuccess(elem: CartAddResponse) {
                        viewState.onSuccessRemoveCountProduct()
                    }
                })
        }
    }

}
