/*
 * Lists the calls the cart presenter makes on its screen. Each of list load, single removal,
 * quantity decrease, add, clear and promocode check has a loading, an error and a success call,
 * and there is also a refresh signal.
 */
package uz.aladdin.ui.cart

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

import uz.aladdin.models.cart.CartProduct
import uz.aladdin.models.cart.PromocodeCheckResponse

/**
 * Under OneExecutionStateStrategy each call is delivered once and is not replayed when the screen
 * reattaches.
 */
@StateStrategyType(OneExecutionStateStrategy::class)
interface CartListView : MvpView {
    fun onRefreshCartList()
    fun onLoadingCartList()
    fun onErrorCartList(throwable: Throwable)
    fun onSuccessCartList()
    fun onLoadingRemoveProduct()
    fun onErrorRemoveProduct(throwable: Throwable)
    fun onSuccessRemoveProduct(cartProduct: CartProduct)
    fun onLoadingRemoveCountProduct()
    /**
     * Error parameters for the quantity, add, clear and promocode calls are nullable, while the
     * list and removal errors are not.
     */
    fun onErrorRemoveCountProduct(throwable: Throwable?)
    fun onSuccessRemoveCountProduct(cartProduct: CartProduct)
    fun onLoadingAddProduct()
    fun onErrorAddProduct(throwable: Throwable?)
    fun onSuccessAddProduct()
    fun onLoadingClear()
    fun onErrorClear(throwable: Throwable?)
    fun onSuccessClear()
    fun onLoadingPromocode()
    fun onErrorPromocode(throwable: Throwable?)
    fun onSuccessPromocode(promocodeCheckResponse: PromocodeCheckResponse?)
}
