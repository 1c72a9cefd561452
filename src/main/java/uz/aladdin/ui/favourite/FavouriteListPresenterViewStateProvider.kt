package uz.aladdin.ui.favourite

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy finds this provider by its class name, so the name must stay as is.
class `FavouriteListPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * A new state object is returned on every call.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return `FavouriteListView$$State`()
    }
}
