/*
 * Queues each view call as a command in viewCommands, then calls the matching method on every
 * attached view; with no view attached, the command stays queued until a view attaches. All three
 * callbacks follow the same order of beforeApply, view check, forwarding and afterApply. Each
 * inner command's apply simply re-invokes the matching view method when it is replayed.
 */
package uz.aladdin.ui.comment.product.list

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

// Records each call as a command and forwards it to every attached view.
class `CommentProductListView$$State`: MvpViewState<CommentProductListView>(),
    CommentProductListView {

    override fun onLoadingCommentList() {
        val command = OnLoadingCommentListCommand()
        // beforeApply has to run before the view check, so a call made while no view is attached
        // is still recorded.
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.onLoadingCommentList()
        }

        // Under the one-execution strategy, afterApply drops the command once it is delivered, so
        // a later reattach does not replay it.
        viewCommands.afterApply(command)
    }

    override fun onErrorCommentList() {
        val command = OnErrorCommentListCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.onErrorCommentList()
        }

        viewCommands.afterApply(command)
    }

    override fun onSuccessCommentList() {
        val command = OnSuccessCommentListCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.onSuccessCommentList()
        }

        viewCommands.afterApply(command)
    }

    inner class OnSuccessCommentListCommand
        : ViewCommand<CommentProductListView>
        ("onSuccessCommentList", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: CommentProductListView) {
            mvpView.onSuccessCommentList()
        }
    }

    inner class OnErrorCommentListCommand
        : ViewCommand<CommentProductListView>
        ("onErrorCommentList", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: CommentProductListView) {
            mvpView.onErrorCommentList()
        }
    }

    inner class OnLoadingCommentListCommand
        : ViewCommand<CommentProductListView>
        ("onLoadingCommentList", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: CommentProductListView) {
            mvpView.onLoadingCommentList()
        }
    }

}
