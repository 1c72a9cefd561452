/*
 * Supplies Moxy with a new RecipeListView$$State as the view state of RecipeListPresenter.
 */
package uz.aladdin.ui.recipe.list

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `RecipeListPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `RecipeListView$$State`()
    }
}
