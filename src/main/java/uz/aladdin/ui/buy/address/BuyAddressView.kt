/*
 * Lists the profile-load callbacks the presenter sends to the fragment, each delivered only once.
 */
package uz.aladdin.ui.buy.address

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface BuyAddressView: MvpView {
    fun onLoadingProfile()
    fun onErrorProfile(throwable: Throwable)
    fun onSuccessProfile()
}
