package uz.aladdin.ui.comment.site.add

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy finds this class by name, so it keeps the generated naming scheme
class `CommentSiteAddPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Each call returns a new state with its own command queue.
     */
    override fun getViewState(): MvpViewState<out MvpView> = `CommentSiteAddView$$State`()
}
