/*
 * Lists the callbacks the presenter sends to the order list screen; the annotation delivers each
 * one once, then drops it.
 */
package uz.aladdin.ui.order.current

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface CurrentOrderListView : MvpView {

    fun onRefresh()

    fun onLoadingOrderList()

    fun onErrorOrderList(throwable: Throwable)

    fun onSuccessOrderList()
}
