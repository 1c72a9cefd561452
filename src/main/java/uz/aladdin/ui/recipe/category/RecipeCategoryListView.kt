/*
 * Callbacks for the recipe category request, covering loading, error and success, each delivered
 * once to the view instead of replayed.
 */
package uz.aladdin.ui.recipe.category

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(value = OneExecutionStateStrategy::class)
interface RecipeCategoryListView : MvpView {
    fun onLoadingRecipeCategoryList()
    fun onErrorRecipeCategoryList(throwable: Throwable)
    fun onSuccessRecipeCategoryList()
}
