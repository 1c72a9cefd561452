package uz.aladdin.ui.recipe.category

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy locates this class by its generated name
class `RecipeCategoryListPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Each call builds a new state, so every presenter gets its own command queue.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return `RecipeCategoryListView$$State`()
    }
}
