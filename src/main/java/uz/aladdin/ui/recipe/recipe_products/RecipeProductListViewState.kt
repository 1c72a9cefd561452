/*
 * Sits between the presenter and its attached views. Each interface call is wrapped in a command,
 * recorded through viewCommands and passed to every attached view, and then the command is marked
 * applied. All three methods follow this same order.
 */
package uz.aladdin.ui.recipe.recipe_products

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `RecipeProductListView$$State` : MvpViewState<RecipeProductListView>(), RecipeProductListView {

    /**
     * apply lets viewCommands hand the call to a view that attaches after the command was queued.
     */
    inner class OnAddToCartLoadingCommand : ViewCommand<RecipeProductListView>(
        "onAddToCartLoading", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(mvpView: RecipeProductListView) {
            mvpView.onAddToCartLoading()
        }
    }

    override fun onAddToCartLoading() {
        val command = OnAddToCartLoadingCommand()
        // beforeApply runs before the view check, so the command is queued even when no view is
        // attached and can be applied once one attaches.
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        views.forEach {
            it.onAddToCartLoading()
        }
        // afterApply runs only after the views received the call, which lets the one-execution
        // strategy drop the command so it is not delivered again.
        viewCommands.afterApply(command)
    }


    inner class OnAddToCartErrorCommand : ViewCommand<RecipeProductListView>(
        "onAddToCartError", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(mvpView: RecipeProductListView) {
            mvpView.onAddToCartError()
        }
    }

    override fun onAddToCartError() {
        val command = OnAddToCartErrorCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        views.forEach {
            it.onAddToCartError()
        }
        viewCommands.afterApply(command)
    }


    inner class OnAddToCartSuccessCommand : ViewCommand<RecipeProductListView>(
        "onAddToCartSuccess", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(mvpView: RecipeProductListView) {
            mvpView.onAddToCartSuccess()
        }
    }

    override fun onAddToCartSuccess() {
        val command = OnAddToCartSuccessCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        views.forEach {
            it.onAddToCartSuccess()
        }
        viewCommands.afterApply(command)
    }
}
