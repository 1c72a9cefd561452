/*
 * Callbacks for posting a comment and for loading the profile, each in loading, error and success
 * form; the class-level strategy delivers each call once rather than replaying it.
 */
package uz.aladdin.ui.comment.product.add

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface CommentProductAddView : MvpView {

     fun onLoadingAddComment()

    fun onErrorAddComment()

    fun onSuccessAddComment()

    fun onLoadingProfile()

     fun onErrorProfile(throwable:Throwable)

    fun onSuccessProfile()
}
