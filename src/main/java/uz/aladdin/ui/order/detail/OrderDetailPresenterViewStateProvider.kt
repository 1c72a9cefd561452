/*
 * Gives OrderDetailPresenter a new OrderDetailView$$State as its view state.
 */
package uz.aladdin.ui.order.detail

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `OrderDetailPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `OrderDetailView$$State`()
    }
}
