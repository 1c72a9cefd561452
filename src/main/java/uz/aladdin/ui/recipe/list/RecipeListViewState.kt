/*
 * Sits between RecipeListPresenter and its views. Each RecipeListView call becomes a command that
 * is handed to viewCommands.beforeApply, then delivered to every attached view and passed to
 * afterApply. With no view attached, the method returns right after queuing, so Moxy applies the
 * command when a view attaches. A result that arrives while the activity is being recreated
 * therefore still reaches the new screen.
 */
package uz.aladdin.ui.recipe.list

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `RecipeListView$$State` : MvpViewState<RecipeListView>(), RecipeListView {

    override fun onRefresh() {
        val command = OnRefreshCommand()
        // The strategy queues the command before the views are checked, so nothing is lost when
        // none is attached.
        this.viewCommands.beforeApply(command)
        if (this.hasNotView()) return

        for (view in this.views) {
            view.onRefresh()
        }

        // The strategy can drop the command once it has run; this is skipped when no view was
        // attached, so the command stays queued.
        this.viewCommands.afterApply(command)
    }

    /**
     * Lets the queue apply onRefresh later to a view that attaches after the call; the name and
     * strategy identify the command.
     */
    inner class OnRefreshCommand: ViewCommand<RecipeListView>("onRefresh", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: RecipeListView) {
            mvpView.onRefresh()
        }
    }

    override fun onLoadingRecipeList() {
        // Same queue-then-deliver order as onRefresh.
        val command = OnLoadingRecipeListCommand()
        this.viewCommands.beforeApply(command)
        if (this.hasNotView()) return

        for (view in this.views) {
            view.onLoadingRecipeList()
        }

        this.viewCommands.afterApply(command)
    }

    inner class OnLoadingRecipeListCommand: ViewCommand<RecipeListView>("onLoadingRecipeList", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: RecipeListView) {
            mvpView.onLoadingRecipeList()
        }
    }

    override fun onErrorRecipeList(throwable: Throwable) {
        // The command keeps the throwable, so a delayed delivery passes the same error.
        val command = OnErrorRecipeListCommand(throwable)
        this.viewCommands.beforeApply(command)
        if (this.hasNotView()) return

        for (view in this.views) {
            view.onErrorRecipeList(throwable)
        }

        this.viewCommands.afterApply(command)
    }

    inner class OnErrorRecipeListCommand(val throwable: Throwable): ViewCommand<RecipeListView>("onErrorRecipeList", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: RecipeListView) {
            mvpView.onErrorRecipeList(throwable)
        }
    }

    override fun onSuccessRecipeList() {
        // The success command carries no data; the view reads presenter.recipeList when it runs.
        val command = OnSuccessRecipeListCommand()
        this.viewCommands.beforeApply(command)
        if (this.hasNotView()) return

        for (view in this.views) {
            view.onSuccessRecipeList()
        }

        this.viewCommands.afterApply(command)
    }

    inner class OnSuccessRecipeListCommand: ViewCommand<RecipeListView>("onSuccessRecipeList", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: RecipeListView) {
            mvpView.onSuccessRecipeList()
        }
    }


}
