package uz.aladdin.ui.category.sub_category

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy locates this provider by the presenter's class name plus "$$ViewStateProvider"
class `SubCategoryListPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Returns a new, empty view state on every call.
     */
    override fun getViewState(): MvpViewState<out MvpView> = `SubCategoryListView$$State`()
}
