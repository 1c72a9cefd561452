/*
 * Loads recipe categories, the recipes of one category, and the detail of a single recipe, each as
 * an asynchronous Retrofit request reported through a BaseCallback. The three methods share no
 * state and can be called in any order. getRecipeList takes a category id, and getRecipe takes a
 * category id together with a recipe id.
 */
package uz.aladdin.rest.services

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import uz.aladdin.models.recipe.Recipe
import uz.aladdin.models.recipe.RecipeCategory
import uz.aladdin.rest.callback.BaseCallback

/**
 * Each request here calls onLoading before enqueueing, then exactly one of onSuccess or onError.
 * All of them go through apiWithoutToken.
 */
object RecipeRestService : BaseRestService() {
    /**
     * Takes no arguments: the whole category list comes back in a single RecipeCategory.ListModel,
     * with no paging.
     */
    fun getRecipeCategoryList(callback: BaseCallback<RecipeCategory.ListModel>) {
        callback.onLoading()
        apiWithoutToken.getRecipeCategoryList()
            .enqueue(object : Callback<RecipeCategory.ListModel> {
                // Network errors and cancellation reach onError with the original Throwable,
                // unlike the response-side errors handled below.
                override fun onFailure(call: Call<RecipeCategory.ListModel>, t: Throwable) {
                    callback.onError(t)
                }

                override fun onResponse(
                    call: Call<RecipeCategory.ListModel>,
                    response: Response<RecipeCategory.ListModel>
                ) {
                    // The null check keeps the !! on the next line from throwing. A successful
                    // response with no body and any non-2xx status are both reported as a bare
                    // Throwable, so callers receive the same error for either case.
                    if (response.isSuccessful && response.body() != null) {
                        callback.onSuccess(response.body()!!)
                    } else {
                        callback.onError(Throwable())
                    }
                }

            })
    }

    fun getRecipeList(categoryId: String, callback: BaseCallback<Recipe.ListModel>) {
        callback.onLoading()
        apiWithoutToken.getRecipeList(categoryId)
            .enqueue(object : Callback<Recipe.ListModel> {
                override fun onFailure(call: Call<Recipe.ListModel>, t: Throwable) {
                    callback.onError(t)
                }

                override fun onResponse(
                    call: Call<Recipe.ListModel>,
                    response: Response<Recipe.ListModel>
                ) {
                    if (response.isSuccessful && response.body() != null) {
                        callback.onSuccess(response.body()!!)
                    } else {
                        callback.onError(Throwable())
                    }
                }

            })
    }

    /**
     * A recipe is addressed by its category id and its own id together, passed to getRecipe in
     * that order.
     */
    fun getRecipe(categoryId: String, recipeId: String, callback: BaseCallback<Recipe.DetailModel>) {
        callback.onLoading()
        apiWithoutToken.getRecipe(categoryId, recipeId)
            .enqueue(object : Callback<Recipe.DetailModel> {
                override fun onFailure(call: Call<Recipe.DetailModel>, t: Throwable) {
                    callback.onError(t)
                }

                override fun onResponse(
                    call: Call<Recipe.DetailModel>,
                    response: Response<Recipe.DetailModel>
                ) {
                    if (response.isSuccessful && response.body() != null) {
                        callback.onSuccess(response.body()!!)
                    } else {
                        callback.onError(Throwable())
                    }
                }

            })
    }
}
