/*
 * Gives Moxy a new RecipeProductListView$$State each time it needs a view state for this
 * presenter.
 */
package uz.aladdin.ui.recipe.recipe_products

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `RecipeProductListPresenter$$ViewStateProvider`: ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `RecipeProductListView$$State`()
}
