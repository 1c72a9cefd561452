/*
 * Supplies Moxy with the CommentProductAddView$$State through which CommentProductAddPresenter's
 * viewState calls are routed.
 */
package uz.aladdin.ui.comment.product.add

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `CommentProductAddPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `CommentProductAddView$$State`()
}
