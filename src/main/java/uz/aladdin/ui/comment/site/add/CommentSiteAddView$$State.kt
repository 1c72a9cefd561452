/*
 * Relays each view callback of the add-comment screen to every attached view while keeping it in
 * Moxy's command queue. Every method follows one pattern: build a command and hand it to
 * viewCommands.beforeApply. If no view is attached, it stops there, so the queued command waits to
 * be replayed; otherwise it calls each view and then afterApply. Under OneExecutionStateStrategy
 * the command is dropped after delivery, so a view attaching later does not see it again.
 */
package uz.aladdin.ui.comment.site.add

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

open class `CommentSiteAddView$$State` : MvpViewState<CommentSiteAddView>(), CommentSiteAddView {

    override fun onLoadingAddComment() {
        val command = OnLoadingAddCommentCommand()
        // Queuing comes first so the call survives when no view is attached yet.
        viewCommands.beforeApply(command)

        // With no view, returning here skips afterApply and leaves the command queued for the next
        // view that attaches.
        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.onLoadingAddComment()
        }

        // Lets the strategy remove the delivered command so it runs once.
        viewCommands.afterApply(command)
    }

    /**
     * The string names the method for Moxy's queue; the strategy class decides how long the
     * command stays there.
     */
    inner class OnLoadingAddCommentCommand : ViewCommand<CommentSiteAddView>("onLoadingAddComment", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: CommentSiteAddView) = mvpView.onLoadingAddComment()
    }

    override fun onErrorAddComment() {
        val command = OnErrorAddCommentCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.onErrorAddComment()
        }

        viewCommands.afterApply(command)
    }

    inner class OnErrorAddCommentCommand : ViewCommand<CommentSiteAddView>("onErrorAddComment", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: CommentSiteAddView) = mvpView.onErrorAddComment()
    }

    override fun onSuccessAddComment() {
        val command = OnSuccessAddCommentCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.onSuccessAddComment()
        }

        viewCommands.afterApply(command)
    }

    inner class OnSuccessAddCommentCommand : ViewCommand<CommentSiteAddView>("onSuccessAddComment", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: CommentSiteAddView) = mvpView.onSuccessAddComment()
    }

    override fun onLoadingProfile() {
        val command = OnLoadingProfileCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.onLoadingProfile()
        }

        viewCommands.afterApply(command)
    }

    inner class OnLoadingProfileCommand : ViewCommand<CommentSiteAddView>("onLoadingProfile", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: CommentSiteAddView) = mvpView.onLoadingProfile()
    }

    override fun onErrorProfile(throwable: Throwable?) {
        // The throwable is captured in the command so a replay passes the same error.
        val command = OnErrorProfileCommand(throwable)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.onErrorProfile(throwable)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Holds the nullable throwable for replay; apply forwards it unchanged.
     */
    inner class OnErrorProfileCommand(val throwable: Throwable?) : ViewCommand<CommentSiteAddView>("onErrorProfile", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: CommentSiteAddView) = mvpView.onErrorProfile(throwable)
    }

    override fun onSuccessProfile() {
        val command = OnSuccessProfileCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.onSuccessProfile()
        }

        viewCommands.afterApply(command)
    }

    inner class OnSuccessProfileCommand : ViewCommand<CommentSiteAddView>("onSuccessProfile", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: CommentSiteAddView) = mvpView.onSuccessProfile()
    }

}
