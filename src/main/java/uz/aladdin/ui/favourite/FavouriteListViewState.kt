/*
 * Implements FavouriteListView by wrapping each call in a command object and passing it through
 * viewCommands. It then forwards the call to every attached view. beforeApply always runs first,
 * so the queue's strategy sees the command even when no view is attached.
 */
package uz.aladdin.ui.favourite

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `FavouriteListView$$State` : MvpViewState<FavouriteListView>(), FavouriteListView {

    override fun onAddToCartSuccess() {
        val command = OnAddToCartSuccessCommand()
        viewCommands.beforeApply(command)

        // With no view attached, this returns with the command still queued and afterApply
        // skipped, so it can be applied once a view attaches.
        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.onAddToCartSuccess()
        }

        viewCommands.afterApply(command)
    }

    override fun onAddToCartError(throwable: Throwable) {
        val command = OnAddToCartErrorCommand(throwable)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.onAddToCartError(throwable)
        }

        viewCommands.afterApply(command)
    }

    override fun onAddToCartLoading() {
        val command = OnAddToCartLoadingCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.onAddToCartLoading()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Each command records its method name and strategy, and apply replays the same call on a view
     * later.
     */
    inner class OnAddToCartSuccessCommand : ViewCommand<FavouriteListView>("onAddToCartSuccess", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: FavouriteListView) {
            mvpView.onAddToCartSuccess()
        }
    }

    /**
     * The throwable is stored so a replay passes the same error.
     */
    inner class OnAddToCartErrorCommand(val throwable: Throwable) : ViewCommand<FavouriteListView>("onAddToCartError", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: FavouriteListView) {
            mvpView.onAddToCartError(throwable)
        }
    }

    inner class OnAddToCartLoadingCommand : ViewCommand<FavouriteListView>("onAddToCartLoading", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: FavouriteListView) {
            mvpView.onAddToCartLoading()
        }
    }
}
