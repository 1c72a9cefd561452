/*
 * Moxy view-state proxy for RecipeCategoryListView, created by the presenter's view-state
 * provider. Each call becomes a command that is queued, forwarded to every attached view, and then
 * released by the one-execution strategy.
 */
package uz.aladdin.ui.recipe.category

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `RecipeCategoryListView$$State` : MvpViewState<RecipeCategoryListView>(), RecipeCategoryListView {
    override fun onLoadingRecipeCategoryList() {
        val command = OnLoadingRecipeCategoryListCommand()
        viewCommands.beforeApply(command)
        // With no view attached the method returns before afterApply, so the command stays queued
        // and runs once on the next attach. A signal sent while the screen is detached is
        // delivered later rather than lost.
        if (hasNotView()) return
        for (view in views) view.onLoadingRecipeCategoryList()
        viewCommands.afterApply(command)
    }

    override fun onErrorRecipeCategoryList(throwable: Throwable) {
        // The error command keeps the throwable for that delayed delivery.
        val command = OnErrorRecipeCategoryListCommand(throwable)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.onErrorRecipeCategoryList(throwable)
        viewCommands.afterApply(command)
    }

    override fun onSuccessRecipeCategoryList() {
        val command = OnSuccessRecipeCategoryListCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.onSuccessRecipeCategoryList()
        viewCommands.afterApply(command)
    }

    /**
     * The method name passed here is the command's tag, and the strategy class tells the queue how
     * to store it.
     */
    inner class OnLoadingRecipeCategoryListCommand :
        ViewCommand<RecipeCategoryListView>(
            "onLoadingRecipeCategoryList",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(mvpView: RecipeCategoryListView) {
            mvpView.onLoadingRecipeCategoryList()
        }
    }

    inner class OnErrorRecipeCategoryListCommand(
        val throwable: Throwable
    ) :
        ViewCommand<RecipeCategoryListView>(
            "onErrorRecipeCategoryList",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(mvpView: RecipeCategoryListView) {
            mvpView.onErrorRecipeCategoryList(throwable)
        }
    }

    inner class OnSuccessRecipeCategoryListCommand :
        ViewCommand<RecipeCategoryListView>(
            "onSuccessRecipeCategoryList",
            OneExecutionStateStrategy::class.java
        ) {
        /**
         * The queue calls apply when it replays this command to a view that attaches after the
         * signal was sent.
         */
        override fun apply(mvpView: RecipeCategoryListView) {
            mvpView.onSuccessRecipeCategoryList()
        }
    }

}
