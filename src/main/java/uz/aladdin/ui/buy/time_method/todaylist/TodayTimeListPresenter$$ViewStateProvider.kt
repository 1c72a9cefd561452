/*
 * Gives Moxy the view state for TodayTimeListPresenter, a new TodayTimeListView$$State on each
 * call.
 */
package uz.aladdin.ui.buy.time_method.todaylist

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `TodayTimeListPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `TodayTimeListView$$State`()
    }
}
