/*
 * Empty view contract, so the presenter has no commands to send to the fragment.
 */
package uz.aladdin.ui.buy.time_method.lastlist

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface LastTimeListView : MvpView
