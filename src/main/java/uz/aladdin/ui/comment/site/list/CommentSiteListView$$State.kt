/*
 * Forwards the comment-list screen's three callbacks to attached views through Moxy's command
 * queue, with one command class per callback. Each call queues its command. If no view is
 * attached, it returns early with the command still queued; otherwise it calls every view and then
 * lets OneExecutionStateStrategy drop the command, so it is delivered once.
 */
package uz.aladdin.ui.comment.site.list

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

open class `CommentSiteListView$$State` : MvpViewState<CommentSiteListView>(), CommentSiteListView {

    override fun onLoadingCommentList() {
        val command = OnLoadingCommentListCommand()
        viewCommands.beforeApply(command)

        // No view yet: the command stays queued and is replayed when a view attaches.
        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.onLoadingCommentList()
        }

        viewCommands.afterApply(command)
    }

    inner class OnLoadingCommentListCommand : ViewCommand<CommentSiteListView>("onLoadingCommentList", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: CommentSiteListView) = mvpView.onLoadingCommentList()
    }

    override fun onErrorCommentList() {
        val command = OnErrorCommentListCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.onErrorCommentList()
        }

        viewCommands.afterApply(command)
    }

    inner class OnErrorCommentListCommand : ViewCommand<CommentSiteListView>("onErrorCommentList", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: CommentSiteListView) = mvpView.onErrorCommentList()
    }

    override fun onSuccessCommentList() {
        val command = OnSuccessCommentListCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.onSuccessCommentList()
        }

        // Removes the delivered command, so reattaching views do not see the success again.
        viewCommands.afterApply(command)
    }

    /**
     * Replaying calls onSuccessCommentList, which reads the presenter's list as it stands then,
     * not as it was when queued.
     */
    inner class OnSuccessCommentListCommand : ViewCommand<CommentSiteListView>("onSuccessCommentList", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: CommentSiteListView) = mvpView.onSuccessCommentList()
    }

}
