/*
 * Moxy view contract for the slot list. It declares no commands, so its strategy governs none.
 */
package uz.aladdin.ui.buy.time_method.todaylist

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(value = OneExecutionStateStrategy::class)
interface TodayTimeListView : MvpView {
}
