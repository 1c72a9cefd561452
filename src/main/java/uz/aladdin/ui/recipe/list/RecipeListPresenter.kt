/*
 * Holds the recipes of one category and loads them through RecipeRestService, reporting each stage
 * to the view state. Results are appended to recipeList, which refresh clears first. The view
 * reads the list from the presenter rather than receiving it in the callback.
 */
package uz.aladdin.ui.recipe.list

import moxy.InjectViewState
import uz.aladdin.models.recipe.Recipe
import uz.aladdin.models.recipe.RecipeCategory
import uz.aladdin.rest.callback.BaseCallback
import uz.aladdin.rest.services.RecipeRestService
import uz.simple.base.ui.BasePresenter

@InjectViewState
class RecipeListPresenter : BasePresenter<RecipeListView>(){

    /**
     * This must be assigned before getRecipeList, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var category: RecipeCategory

    /**
     * The activity reads this same list and passes it to the adapter on success.
     */
    var recipeList = mutableListOf<Recipe>()

    fun refresh(){
        // Clearing before the request keeps a reload from being appended after the old items.
        this.recipeList.clear()
        this.viewState.onRefresh()
        this.getRecipeList()
    }

    fun getRecipeList(){
        RecipeRestService.getRecipeList(this.category.id,object : BaseCallback<Recipe.ListModel>(){
            override fun onLoading() {
                this@RecipeListPresenter.viewState.onLoadingRecipeList()
            }

            override fun onError(throwable: Throwable) {
                this@RecipeListPresenter.viewState.onErrorRecipeList(throwable)
            }

            override fun onSuccess(elem: Recipe.ListModel) {

                // A null data field counts as an empty result, and the items are appended, not
                // swapped in.
                this@RecipeListPresenter.recipeList.addAll(elem.data?: emptyList())

                this@RecipeListPresenter.viewState.onSuccessRecipeList()
            }
        })
    }
}
