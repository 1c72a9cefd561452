/*
 * Lists the three callbacks the filter presenter sends to its screen. OneExecutionStateStrategy
 * runs each command once and does not replay it when a view attaches again.
 */
package uz.aladdin.ui.product.filter

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface FilterView : MvpView {

    fun onSuccessFilterElements()
    fun onErrorFilterElements()
    fun onLoadingFilterElements()

}
