/*
 * Declares the callbacks a product detail screen receives for six operations (product, cart,
 * comment list, add to cart, remove product, remove count), each split into loading, error and
 * success.
 */
package uz.aladdin.ui.product.detail

import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import uz.simple.base.ui.BaseView

/**
 * This class-level strategy covers every method below, so no callback is kept for replay once it
 * has run.
 */
@StateStrategyType(OneExecutionStateStrategy::class)
interface ProductView : BaseView {
    fun onLoadingProduct()
    fun onErrorProduct()
    fun onSuccessProduct()

    fun onLoadingCart()
    fun onErrorCart(throwable: Throwable)
    fun onSuccessCart()

    fun onLoadingCommentList()
    fun onErrorCommentList()
    fun onSuccessCommentList()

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
