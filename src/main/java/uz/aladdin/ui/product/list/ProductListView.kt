/*
 * Callbacks the presenter sends to the screen, in loading, error and success groups for listing,
 * adding to cart, removing and reducing quantity; each is delivered once and not replayed
 * afterward.
 */
package uz.aladdin.ui.product.list

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(value = OneExecutionStateStrategy::class)
interface ProductListView : MvpView {

    fun onRefreshList()
    fun onLoadingProductList()
    fun onErrorProductList(throwable: Throwable)
    fun onSuccessProductList()

    fun onAddToCartLoading()
    fun onAddToCartError(throwable: Throwable)
    fun onAddToCartSuccess()

    fun onLoadingRemoveProduct()
    fun onErrorRemoveProduct()
    fun onSuccessRemoveProduct()

    fun onLoadingRemoveCountProduct()
    fun onErrorRemoveCountProduct()
    fun onSuccessRemoveCountProduct()

}
