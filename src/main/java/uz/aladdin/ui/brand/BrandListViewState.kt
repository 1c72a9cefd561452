/*
 * Stands between BrandListPresenter and any attached BrandListView. Each method wraps its call in
 * a command, records it with beforeApply, forwards it to every attached view, and then marks it as
 * applied. When no view is attached, the method returns after recording, so the command stays
 * queued until a view attaches.
 */
package uz.aladdin.ui.brand

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `BrandListView$$State` : MvpViewState<BrandListView>(), BrandListView {
    override fun onLoadingBrandList() {
        val command = OnLoadingBrandListCommand()
        viewCommands.beforeApply(command)

        // Returning here skips afterApply, so the command stays in the queue. It runs once on the
        // next attached view and is then removed.
        if (hasNotView()) return

        for (view in views) {
            view.onLoadingBrandList()
        }

        // Under the one-execution strategy, afterApply removes the command so it will not run
        // again.
        viewCommands.afterApply(command)
    }

    inner class OnLoadingBrandListCommand : ViewCommand<BrandListView>(
        "onLoadingBrandList",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(mvpView: BrandListView) {
            mvpView.onLoadingBrandList()
        }
    }

    override fun onErrorBrandList(throwable: Throwable) {
        // The command holds the throwable, so a queued error reaches a later view with the same
        // exception.
        val command = OnErrorBrandListCommand(throwable)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.onErrorBrandList(throwable)
        }

        viewCommands.afterApply(command)
    }

    inner class OnErrorBrandListCommand(val throwable: Throwable) : ViewCommand<BrandListView>(
        "onErrorBrandList",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(mvpView: BrandListView) {
            mvpView.onErrorBrandList(throwable)
        }
    }

    override fun onSuccessBrandList() {
        // This command carries no data. The view reads the list from the presenter's brandList
        // when the command runs.
        val command = OnSuccessBrandListCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.onSuccessBrandList()
        }

        viewCommands.afterApply(command)
    }

    inner class OnSuccessBrandListCommand : ViewCommand<BrandListView>(
        "onSuccessBrandList",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(mvpView: BrandListView) {
            mvpView.onSuccessBrandList()
        }
    }
}
