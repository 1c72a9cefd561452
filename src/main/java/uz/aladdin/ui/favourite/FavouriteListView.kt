/*
 * With OneExecutionStateStrategy, each command is delivered once and is not replayed on reattach.
 */
package uz.aladdin.ui.favourite

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(value = OneExecutionStateStrategy::class)
interface FavouriteListView : MvpView {
    fun onAddToCartLoading()
    fun onAddToCartError(throwable: Throwable)
    fun onAddToCartSuccess()
}
