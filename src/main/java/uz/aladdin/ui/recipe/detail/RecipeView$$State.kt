/*
 * Sits between RecipePresenter and its attached views: each RecipeView call becomes a command that
 * is registered with viewCommands, sent to every attached view, and then marked applied. The
 * commands use OneExecutionStateStrategy, so a call made while no view is attached waits for the
 * next attach and runs only once.
 */
package uz.aladdin.ui.recipe.detail

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `RecipeView$$State` : MvpViewState<RecipeView>(), RecipeView {
    override fun onLoadingRecipe() {
        val command = OnLoadingRecipeCommand()
        // beforeApply queues the command before the view check, so the command survives when no
        // view is attached.
        viewCommands.beforeApply(command)

        // With no view attached, the command stays queued and afterApply is skipped, so the call
        // is replayed on attach.
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.onLoadingRecipe()
        }

        // afterApply lets the strategy drop the delivered command, so a view attached later does
        // not receive it again.
        viewCommands.afterApply(command)
    }

    override fun onErrorRecipe(throwable: Throwable) {
        val command =
            OnErrorRecipeCommand(
                throwable
            )
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.onErrorRecipe(throwable)
        }

        viewCommands.afterApply(command)
    }

    override fun onSuccessRecipe() {
        val command =
            OnSuccessRecipeCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.onSuccessRecipe()
        }

        viewCommands.afterApply(command)
    }

    inner class OnLoadingRecipeCommand : ViewCommand<RecipeView>(
        "onLoadingRecipe",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(mvpView: RecipeView) {
            mvpView.onLoadingRecipe()
        }
    }

    /**
     * Keeps the throwable so that a replay delivers the same error.
     */
    inner class OnErrorRecipeCommand(@JvmField val throwable: Throwable) : ViewCommand<RecipeView>(
        "onErrorRecipe",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(mvpView: RecipeView) {
            mvpView.onErrorRecipe(throwable)
        }
    }

    inner class OnSuccessRecipeCommand :
        ViewCommand<RecipeView>("onSuccessRecipe", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: RecipeView) {
            mvpView.onSuccessRecipe()
        }
    }
}
