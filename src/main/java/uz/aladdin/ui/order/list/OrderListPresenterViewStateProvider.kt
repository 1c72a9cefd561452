/*
 * Gives Moxy the OrderListView$$State object that OrderListPresenter uses as its viewState.
 */
package uz.aladdin.ui.order.list

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `OrderListPresenter$$ViewStateProvider`: ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `OrderListView$$State`()
    }
}
