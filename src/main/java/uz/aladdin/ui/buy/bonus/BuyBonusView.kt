/*
 * Declares the three profile-load callbacks. Under OneExecutionStateStrategy, each call is
 * delivered to the view once rather than replayed after re-attach.
 */
package uz.aladdin.ui.buy.bonus

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface BuyBonusView : MvpView {

    fun onLoadingProfile()

    fun onErrorProfile(throwable: Throwable)

    fun onSuccessProfile()

}
