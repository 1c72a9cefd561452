/*
 * Supplies Moxy with a new LastTimeListView$$State on each call, used as the presenter's view
 * state.
 */
package uz.aladdin.ui.buy.time_method.lastlist

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `LastTimeListPresenter$$ViewStateProvider`: ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `LastTimeListView$$State`()
    }
}
