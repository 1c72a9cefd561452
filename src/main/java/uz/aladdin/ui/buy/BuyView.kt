/*
 * Callbacks the buy screen receives while its profile loads; each is delivered once and is not
 * kept for views that attach again.
 */
package uz.aladdin.ui.buy

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface BuyView : MvpView {

    fun onLoadingProfile()

    fun onErrorProfile(throwable: Throwable?)

    fun onSuccessProfile()

}
