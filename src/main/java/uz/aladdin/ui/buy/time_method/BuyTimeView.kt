/*
 * Screen contract for loading time methods: a loading signal, a failure with its cause, and a
 * successful details response.
 */
package uz.aladdin.ui.buy.time_method

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import uz.aladdin.models.buy.TimeMethod

@StateStrategyType(OneExecutionStateStrategy::class)
interface BuyTimeView : MvpView {
    fun onLoadingTimeMethods()
    fun onErrorTimeMethods(throwable: Throwable)
    fun onSuccessTimeMethods(elem: TimeMethod.DetailsResponse)
}
