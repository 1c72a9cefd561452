/*
 * Implements CategoryListView as a Moxy view state. Each call builds a command and passes it to
 * viewCommands before and after delivery, forwarding the call to every attached view in between.
 * Under OneExecutionStateStrategy, a delivered command is dropped after afterApply.
 */
package uz.aladdin.ui.category

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `CategoryListView$$State` : MvpViewState<CategoryListView>(), CategoryListView {
    override fun onSuccessCategoryList() {
        val command = OnSuccessCategoryListCommand()
        viewCommands.beforeApply(command)
        // Returning before afterApply leaves the command queued in viewCommands, so a view that
        // attaches later still receives it once.
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.onSuccessCategoryList()
        }
        viewCommands.afterApply(command)
    }

    override fun onLoadingCategoryList() {
        val command = OnLoadingCategoryListCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.onLoadingCategoryList()
        }
        viewCommands.afterApply(command)

    }

    /**
     * This follows the same before-apply, deliver, after-apply sequence as the other two calls.
     */
    override fun onErrorCategoryList() {
        val command = OnErrorCategoryListCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.onErrorCategoryList()
        }
        viewCommands.afterApply(command)
    }


    /**
     * Moxy replays this command when it restores queued commands to a newly attached view; the
     * name string identifies the command.
     */
    inner class OnSuccessCategoryListCommand :
        ViewCommand<CategoryListView>("onSuccessCategoryList", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: CategoryListView) {
            mvpView.onSuccessCategoryList()
        }
    }

    inner class OnErrorCategoryListCommand :
        ViewCommand<CategoryListView>("onErrorCategoryList", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: CategoryListView) {
            mvpView.onErrorCategoryList()
        }
    }

    inner class OnLoadingCategoryListCommand :
        ViewCommand<CategoryListView>("onLoadingCategoryList", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: CategoryListView) {
            mvpView.onLoadingCategoryList()
        }
    }
}
