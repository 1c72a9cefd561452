/*
 * Moxy view state for TodayTimeListView. It has no commands to record or replay.
 */
package uz.aladdin.ui.buy.time_method.todaylist

import moxy.viewstate.MvpViewState

class `TodayTimeListView$$State` : MvpViewState<TodayTimeListView>(), TodayTimeListView {
}
