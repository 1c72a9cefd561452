/*
 * Callbacks that RecipePresenter sends during a recipe load; under OneExecutionStateStrategy each
 * is delivered once and not re-sent on reattach.
 */
package uz.aladdin.ui.recipe.detail

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface RecipeView : MvpView {
    fun onLoadingRecipe()
    fun onErrorRecipe(throwable: Throwable)
    fun onSuccessRecipe()
}
