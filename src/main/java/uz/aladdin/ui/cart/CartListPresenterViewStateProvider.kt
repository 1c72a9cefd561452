/*
 * Gives Moxy the cart view state by creating a new CartListView$$State on each call.
 */
package uz.aladdin.ui.cart

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `CartListPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `CartListView$$State`()
    }
}
