/*
 * Supplies Moxy with CommentProductListView$$State, the view state through which
 * CommentProductListPresenter's viewState calls reach the activity.
 */
package uz.aladdin.ui.comment.product.list

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `CommentProductListPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `CommentProductListView$$State`()
}
