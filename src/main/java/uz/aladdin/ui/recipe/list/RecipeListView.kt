/*
 * Defines the callbacks the presenter sends to the recipe list screen. Under
 * OneExecutionStateStrategy each command reaches a view once and is not replayed after it has run.
 */
package uz.aladdin.ui.recipe.list

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface RecipeListView : MvpView {

    fun onRefresh()
    fun onLoadingRecipeList()
    fun onErrorRecipeList(throwable: Throwable)
    fun onSuccessRecipeList()
}
