/*
 * Declares the three comment-list callbacks; the interface-level annotation gives every one a
 * one-time delivery strategy.
 */
package uz.aladdin.ui.comment.site.list

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(value = OneExecutionStateStrategy::class)
interface CommentSiteListView : MvpView {

    fun onLoadingCommentList()

    fun onErrorCommentList()

    fun onSuccessCommentList()

}
