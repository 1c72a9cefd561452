/*
 * Declares the callbacks that OrderListPresenter sends to the order list screen. Under
 * OneExecutionStateStrategy, each command is delivered once and is not replayed later.
 */
package uz.aladdin.ui.order.list

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(value = OneExecutionStateStrategy::class)
interface OrderListView: MvpView {

    /**
     *
     * Refresh content
     */
    fun onRefresh()

    /**
     *
     * Get order list callbacks
     */
    fun onLoadingOrderList()
    fun onErrorOrderList(throwable: Throwable)
    fun onSuccessOrderList()

}
