/*
 * Declares the six add-comment screen callbacks, for profile loading and comment posting, each set
 * by the interface annotation to be delivered once.
 */
package uz.aladdin.ui.comment.site.add

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(value = OneExecutionStateStrategy::class)
interface CommentSiteAddView : MvpView {

    fun onLoadingProfile()

    fun onErrorProfile(throwable: Throwable?)

    fun onSuccessProfile()

    fun onLoadingAddComment()

    fun onErrorAddComment()

    fun onSuccessAddComment()

}
