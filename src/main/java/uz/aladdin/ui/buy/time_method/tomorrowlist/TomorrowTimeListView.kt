/*
 * Marks the fragment as a Moxy view whose commands run once and are not replayed.
 */
package uz.aladdin.ui.buy.time_method.tomorrowlist

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface TomorrowTimeListView : MvpView {
}
