/*
 * Declares the loading, error and success signals for adding recipe products to the cart. With
 * OneExecutionStateStrategy, each reaches a view once and is not replayed.
 */
package uz.aladdin.ui.recipe.recipe_products

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface RecipeProductListView : MvpView {
    fun onAddToCartLoading()
    fun onAddToCartError()
    fun onAddToCartSuccess()
}
