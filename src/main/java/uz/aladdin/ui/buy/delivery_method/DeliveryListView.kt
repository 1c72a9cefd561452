/*
 * Declares the three calls the presenter makes to the fragment: a load has started, failed, or
 * succeeded.
 */
package uz.aladdin.ui.buy.delivery_method

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * Each call is delivered once and is not replayed.
 */
@StateStrategyType(value = OneExecutionStateStrategy::class)
interface DeliveryListView : MvpView {
    fun onLoadingDeliveryMethods()

    fun onErrorDeliveryMethods(throwable: Throwable)

    fun onSuccessDeliveryMethods()
}
