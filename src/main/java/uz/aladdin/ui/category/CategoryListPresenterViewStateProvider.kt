package uz.aladdin.ui.category

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy locates this provider by the presenter's class name plus "$$ViewStateProvider"
class `CategoryListPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Returns a new state object on every call, so no state is shared between presenters.
     */
    override fun getViewState(): MvpViewState<out MvpView> = `CategoryListView$$State`()
}
