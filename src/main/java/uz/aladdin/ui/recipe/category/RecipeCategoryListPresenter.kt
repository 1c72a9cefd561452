package uz.aladdin.ui.recipe.category

import moxy.InjectViewState
import uz.aladdin.models.recipe.RecipeCategory
import uz.aladdin.rest.callback.BaseCallback
import uz.aladdin.rest.services.RecipeRestService
import uz.simple.base.ui.BasePresenter

@InjectViewState
class RecipeCategoryListPresenter : BasePresenter<RecipeCategoryListView>() {

    /**
     * Only successful responses fill this list. The activity reads it directly when notified.
     */
    var recipeCategoryList: MutableList<RecipeCategory> = mutableListOf()

    fun getRecipeCategoryList() {
        RecipeRestService.getRecipeCategoryList(object : BaseCallback<RecipeCategory.ListModel>() {
            override fun onLoading() {
                viewState.onLoadingRecipeCategorytList()
            }

            override fun onError(throwable: Throwable) {
                viewState.onErrorRecipeCategoryList(throwable)
            }

            override fun onSuccess(elem: RecipeCategory.ListModel) {
                // New items are appended rather than replacing the old ones, so a repeated request
                // keeps earlier items and adds them again. Null data adds nothing.
                recipeCategoryList.addAll(elem.data.orEmpty())
                viewState.onSuccessRecipeCategoryList()
            }
        })
    }
}
