/*
 * Callbacks for one profile load. Under OneExecutionStateStrategy, each call is delivered once and
 * is not kept for views that attach later.
 */
package uz.aladdin.ui.profile

import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import uz.simple.base.ui.BaseView

@StateStrategyType(OneExecutionStateStrategy::class)
interface ProfileView : BaseView {

    fun onLoadingProfile()

    fun onErrorProfile(throwable: Throwable)

    fun onSuccessProfile()
}
