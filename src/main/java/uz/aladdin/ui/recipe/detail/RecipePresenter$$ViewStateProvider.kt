/*
 * Gives Moxy a fresh RecipeView$$State for RecipePresenter, which queues and forwards the view
 * calls.
 */
package uz.aladdin.ui.recipe.detail

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `RecipePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `RecipeView$$State`()
    }
}
