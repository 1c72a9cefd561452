/*
 * Lists the three profile-loading callbacks that the presenter sends to the bonus screen. With the
 * one-execution strategy, each one runs once and is not replayed.
 */
package uz.aladdin.ui.bonus

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface BonusView : MvpView {
    fun onLoadingProfile()

    fun onErrorProfile(throwable: Throwable)

    fun onSuccessProfile()
}
