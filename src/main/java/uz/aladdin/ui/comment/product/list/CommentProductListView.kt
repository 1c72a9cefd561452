/*
 * Callbacks for the loading, error and success states of a comment list, each delivered to the
 * view once.
 */
package uz.aladdin.ui.comment.product.list

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface CommentProductListView : MvpView {

    fun onLoadingCommentList()
    fun onErrorCommentList()
    fun onSuccessCommentList()

}
