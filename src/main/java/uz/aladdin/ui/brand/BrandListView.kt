/*
 * Lists the three brand-loading callbacks that the presenter sends to the brand screen. With the
 * one-execution strategy, each one runs once and is not replayed.
 */
package uz.aladdin.ui.brand

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface BrandListView : MvpView {
    fun onLoadingBrandList()
    fun onErrorBrandList(throwable: Throwable)
    fun onSuccessBrandList()
}
