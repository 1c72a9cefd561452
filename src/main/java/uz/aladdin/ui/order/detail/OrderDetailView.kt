/*
 * Declares the order-detail screen's view callbacks for loading, error and success, each delivered
 * once through Moxy's OneExecutionStateStrategy.
 */
package uz.aladdin.ui.order.detail

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface OrderDetailView : MvpView {

    fun onLoadingOrderDetail()

    fun onErrorOrderDetail(throwable: Throwable)

    fun onSuccessOrderDetail()
}
