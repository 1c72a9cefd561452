/*
 * Loads one recipe for the screen: getRecipe sends the category id and the recipe id to
 * RecipeRestService and forwards loading, error and success to the view state.
 */
package uz.aladdin.ui.recipe.detail

import moxy.InjectViewState

import uz.aladdin.models.recipe.Recipe
import uz.aladdin.models.recipe.RecipeCategory
import uz.aladdin.rest.callback.BaseCallback
import uz.aladdin.rest.services.RecipeRestService
import uz.simple.base.ui.BasePresenter

@InjectViewState
class RecipePresenter : BasePresenter<RecipeView>() {
    /**
     * Both must be set before getRecipe runs.
     */
    lateinit var category: RecipeCategory
    lateinit var recipeId: String

    /**
     * Assigned only on a success with non-null data, and reading this lateinit before then throws.
     */
    lateinit var recipe: Recipe

    fun getRecipe() {
        RecipeRestService.getRecipe(
            category.id,
            recipeId, object : BaseCallback<Recipe.DetailModel>() {
                override fun onLoading() {
                    viewState.onLoadingRecipe()
                }

                override fun onError(throwable: Throwable) {
                    viewState.onErrorRecipe(throwable)
                }

                override fun onSuccess(elem: Recipe.DetailModel) {
                    // When data is null, recipe keeps its earlier value, yet onSuccessRecipe still
                    // fires.
                    elem.data?.let { recipe = it }
                    viewState.onSuccessRecipe()
                }
            })
    }
}
