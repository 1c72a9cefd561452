/*
 * Drives the cart screen. Each public method starts one CartRestService request with an anonymous
 * BaseCallback, and that callback reports loading, error and success to viewState. A successful
 * list load fills cartProductList and minPrice from the response. After a successful add, removal
 * or quantity change, cartProductList is reread from ProductDatabase instead of the response. A
 * promocode check only forwards its response to the view. Clearing is a chain of single removals,
 * each started from the previous one's success callback, so the chain keeps one removal request in
 * flight at a time.
 */
package uz.aladdin.ui.cart

import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

import uz.aladdin.database.ProductDatabase
import uz.aladdin.models.cart.CartAddResponse
import uz.aladdin.models.cart.CartProduct
import uz.aladdin.models.cart.PromocodeCheckResponse
import uz.aladdin.rest.callback.BaseCallback
import uz.aladdin.rest.services.CartRestService
import uz.simple.base.ui.BasePresenter

@StateStrategyType(OneExecutionStateStrategy::class)
class CartListPresenter : BasePresenter<CartListView>(){

    /**
     * Holds the last known cart contents. It is replaced wholesale after every successful request
     * except the promocode check, and refresh empties it before reloading.
     */
    var cartProductList: List<CartProduct> = emptyList()

    /**
     * Minimum price from the last successful list load. It falls back to 0.0 when the response has
     * none, and it keeps its old value through refresh.
     */
    var minPrice = 0.0
    var promocode: String? = null

    /**
     * The list is emptied and the view notified before the new request starts, so nothing stale
     * remains while loading runs.
     */
    fun refresh() {
        cartProductList = emptyList()
        viewState.onRefreshCartList()
        loadCartProductList()
    }

    fun loadCartProductList() {
        CartRestService.getCartProductList(
                object: BaseCallback<CartProduct.ListResponse>(){
                    override fun onLoading() {
                        viewState.onLoadingCartList()
                    }

                    override fun onError(throwable: Throwable) {
                        viewState.onErrorCartList(throwable)
                    }

                    override fun onSuccess(elem: CartProduct.ListResponse) {
                        // Null fields in the response become 0.0 and an empty list, so neither
                        // property is left null here.
                        minPrice = elem.minPrice ?: 0.0
                        cartProductList = elem.products ?: emptyList()

                        viewState.onSuccessCartList()
                    }
                }
        )
    }

    fun addCartProduct(cartProduct: CartProduct) {
        // Sends productId and unit, while removeCartProduct sends cartProduct.id instead.
        CartRestService.addToCart(
                cartProduct.productId,
                cartProduct.unit,
                object : BaseCallback<CartAddResponse>(){
                    override fun onLoading() {
                        viewState.onLoadingAddProduct()
                    }

                    override fun onError(throwable: Throwable) {
                        viewState.onErrorAddProduct(throwable)
                    }

                    override fun onSuccess(elem: CartAddResponse) {
                        // Takes the list from ProductDatabase rather than from elem, so the view
                        // sees whatever that store holds once the request succeeds.
                        cartProductList = ProductDatabase.cartProductList
                        viewState.onSuccessAddProduct()
                    }
                }
        )
    }

    fun removeCartProduct(cartProduct: CartProduct) {
        CartRestService.removeFromCart(
                cartProduct.id,
                object : BaseCallback<CartAddResponse>(){
                    override fun onLoading() {
                        viewState.onLoadingRemoveProduct()
                    }

                    override fun onError(throwable: Throwable) {
                        viewState.onErrorRemoveProduct(throwable)
                    }

                    override fun onSuccess(elem: CartAddResponse) {
                        cartProductList = ProductDatabase.cartProductList
                        // Passes back the product object the caller gave, not one taken from the
                        // reread list.
                        viewState.onSuccessRemoveProduct(cartProduct)
                    }
                }
        )
    }

    fun removeQuantityCartProduct(cartProduct: CartProduct) {
        // Sends productId and unit converted to Double, whereas addToCart receives unit
        // unconverted.
        CartRestService.removeQuantityFromCart(
                cartProduct.productId,
                cartProduct.unit.toDouble(),
                object : BaseCallback<CartAddResponse>(){
                    override fun onLoading() {
                        viewState.onLoadingRemoveCountProduct()
                    }

                    override fun onError(throwable: Throwable) {
                        viewState.onErrorRemoveCountProduct(throwable)
                    }

                    override fun onSuccess(elem: CartAddResponse) {
                        cartProductList = ProductDatabase.cartProductList
                        viewState.onSuccessRemoveCountProduct(cartProduct)
                    }
                }
        )
    }

    /**
     * The parameter shadows the promocode property, so this method leaves that property unchanged
     * and only forwards the result to the view.
     */
    fun checkPromocode(promocode: String) {
        CartRestService.checkPromocode(
                promocode,
                object : BaseCallback<PromocodeCheckResponse>(){
                    override fun onLoading() {
                        viewState.onLoadingPromocode()
                    }

                    override fun onError(throwable: Throwable) {
                        viewState.onErrorPromocode(throwable)
                    }

                    override fun onSuccess(elem: PromocodeCheckResponse) {
                        viewState.onSuccessPromocode(elem)
                    }
                }
        )
    }

    // Removes the products one at a time until the cart is empty
    fun clear(requiredFirst: Boolean = false) {
        // Each pass removes the current first item, then the success callback rereads the list and
        // calls clear again without arguments. requiredFirst is therefore false after the first
        // pass, and onLoadingClear fires at most once. With three items there are three removals,
        // at most one loading call and then onSuccessClear. An error at any step ends the chain
        // with onErrorClear.
        val cartProduct: CartProduct? = cartProductList.firstOrNull()
        if (cartProduct != null) {
            CartRestService.removeFromCart(
                    cartProduct.id,
                    object : BaseCallback<CartAddResponse>(){
                        override fun onLoading() {
                            if (requiredFirst){
                                viewState.onLoadingClear()
                            }
                        }

                        override fun onError(throwable: Throwable) {
                            viewState.onErrorClear(throwable)
                        }

                        override fun onSuccess(elem: CartAddResponse) {
                            cartProductList = ProductDatabase.cartProductList
                            if (cartProductList.isEmpty()) {
                                viewState.onSuccessClear()
                            } else {
                                clear()
                            }
                        }
                    }
            )
        } else {
            // Starting with an empty list reports an error carrying a bare Throwable instead of
            // success. The chain itself never reaches here, because it stops as soon as the reread
            // list is empty.
            viewState.onErrorClear(Throwable())
        }
    }
}
