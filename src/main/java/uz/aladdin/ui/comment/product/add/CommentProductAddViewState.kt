/*
 * Implements CommentProductAddView as the Moxy view state the presenter calls into. Each method
 * wraps the call in a command, registers it with viewCommands, forwards it to every attached view,
 * then lets the command queue drop it. With no view attached, the method returns right after
 * beforeApply, which leaves the command queued so Moxy can deliver it once a view attaches. The
 * inner command classes hold the method name, the strategy and any argument needed to repeat the
 * call on a view later.
 */
package uz.aladdin.ui.comment.product.add

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `CommentProductAddView$$State` : MvpViewState<CommentProductAddView>(), CommentProductAddView {


    override fun onLoadingAddComment() {
        val command = OnLoadingAddCommentCommand()
        // beforeApply must run before the early return so that a call made while no view is
        // attached is still kept for later delivery.
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.onLoadingAddComment() }
        // Under OneExecutionStateStrategy afterApply removes the command, so a view that attaches
        // later does not receive this call again.
        viewCommands.afterApply(command)
    }

    override fun onErrorAddComment() {
        val command = OnErrorAddCommentCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.onErrorAddComment() }
        viewCommands.afterApply(command)
    }

    override fun onSuccessAddComment() {
        val command = OnSuccessAddCommentCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.onSuccessAddComment() }
        viewCommands.afterApply(command)
    }

    override fun onLoadingProfile() {
        var command = OnLoadingProfileCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.onLoadingProfile() }
        viewCommands.afterApply(command)
    }

    override fun onErrorProfile(throwable: Throwable) {
        // The throwable is captured in the command so a deferred delivery still passes the same
        // error to the view.
        val command = OnErrorProfileCommand(throwable)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.onErrorProfile(throwable) }
        viewCommands.afterApply(command)
    }

    override fun onSuccessProfile() {
        val command = OnSuccessProfileCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.onSuccessProfile() }
        viewCommands.afterApply(command)
    }

    inner class OnLoadingAddCommentCommand :
        ViewCommand<CommentProductAddView>("onLoadingAddComment", OneExecutionStateStrategy::class.java)
        {
        override fun apply(mvpView: CommentProductAddView) {
            mvpView.onLoadingAddComment()
        }
    }

    inner class OnErrorAddCommentCommand :
        ViewCommand<CommentProductAddView>("onErrorAddComment", OneExecutionStateStrategy::class.java)
        {
        override fun apply(mvpView: CommentProductAddView) {
            mvpView.onErrorAddComment()
        }
    }

    inner class OnSuccessAddCommentCommand :
        ViewCommand<CommentProductAddView>("onSuccessAddComment", OneExecutionStateStrategy::class.java)
        {
        override fun apply(mvpView: CommentProductAddView) {
            mvpView.onSuccessAddComment()
        }
    }

    inner class OnLoadingProfileCommand :
        ViewCommand<CommentProductAddView>("onLoadingProfile", OneExecutionStateStrategy::class.java)
        {
        override fun apply(mvpView: CommentProductAddView) {
            mvpView.onLoadingProfile()
        }
    }

    /**
     * Keeps the throwable as a field because apply may run later, after onErrorProfile has already
     * returned.
     */
    inner class OnErrorProfileCommand(val throwable: Throwable) :
        ViewCommand<CommentProductAddView>("onErrorProfile",OneExecutionStateStrategy::class.java)
    {
    override fun apply(mvpView: CommentProductAddView) {
        mvpView.onErrorProfile(throwable)
    }
}

    inner class OnSuccessProfileCommand :
        ViewCommand<CommentProductAddView>("onSuccessProfile", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: CommentProductAddView) {
            mvpView.onSuccessProfile()
        }
    }
}
