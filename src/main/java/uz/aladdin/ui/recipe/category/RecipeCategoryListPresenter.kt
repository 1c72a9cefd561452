/*
 * Presenter that fetches recipe categories through RecipeRestService and relays loading, error and
 * success to its view state. It stores the received items in recipeCategoryList, which the view
 * reads after the success signal, so the list is filled before that signal is sent.
 */
package uz.aladdin.ui.recipe.category

import moxy.InjectViewState
import uz.aladdin.models.recipe.RecipeCategory
import uz.aladdin.rest.callback.BaseCallback
import uz.aladdin.rest.services.RecipeRestService
import uz.simple.base.ui.BasePresenter

@InjectViewState
class RecipeCategoryListPresenter : BasePresenter<RecipeCategoryListView>() {

    /**
     * Shared with the activity; a success updates this list in place, so a view holding the same
     * reference sees the new contents.
     */
    var recipeCategoryList: MutableList<RecipeCategory> = mutableListOf()

    fun getRecipeCategoryList() {
        RecipeRestService.getRecipeCategoryList(object : BaseCallback<RecipeCategory.ListModel>() {
            override fun onLoading() {
                viewState.onLoadingRecipeCategoryList()
            }

            override fun onError(throwable: Throwable) {
                viewState.onErrorRecipeCategoryList(throwable)
            }

            override fun onSuccess(elem: RecipeCategory.ListModel) {
                // The received items replace the old ones, so a repeated request shows each once.
                // Null data leaves the list empty.
                recipeCategoryList.clear()
                recipeCategoryList.addAll(elem.data.orEmpty())
                viewState.onSuccessRecipeCategoryList()
            }
        })
    }
}
