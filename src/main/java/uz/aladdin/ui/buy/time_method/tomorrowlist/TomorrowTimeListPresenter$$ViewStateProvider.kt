/*
 * Hands Moxy a new TomorrowTimeListView$$State as the view state for TomorrowTimeListPresenter.
 */
package uz.aladdin.ui.buy.time_method.tomorrowlist

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `TomorrowTimeListPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `TomorrowTimeListView$$State`()
    }
}
