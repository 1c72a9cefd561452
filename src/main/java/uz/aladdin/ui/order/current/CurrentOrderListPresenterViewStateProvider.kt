/*
 * Gives Moxy a new CurrentOrderListView$$State each time the presenter's view state is requested.
 */
package uz.aladdin.ui.order.current

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `CurrentOrderListPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `CurrentOrderListView$$State`()
    }
}
