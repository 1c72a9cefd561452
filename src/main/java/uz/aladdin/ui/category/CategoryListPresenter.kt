/*
 * Fetches the category list through CategoryRestService and reports loading, error and success to
 * the view state. On success, the fetched categories are appended to categoryList before the view
 * is told.
 */
package uz.aladdin.ui.category

import moxy.InjectViewState
import uz.aladdin.models.product.Category
import uz.aladdin.rest.callback.BaseCallback
import uz.aladdin.rest.services.CategoryRestService
import uz.simple.base.ui.BasePresenter

@InjectViewState
class CategoryListPresenter : BasePresenter<CategoryListView>() {

    val categoryList = mutableListOf<Category>()


    fun loadCategoryList() {
        CategoryRestService.getCategoryList(object : BaseCallback<Category.ListModel>() {
            override fun onLoading() {
                viewState.onLoadingCategoryList()
            }

            override fun onError(throwable: Throwable) {
                viewState.onErrorCategoryList()
            }

            override fun onSuccess(elem: Category.ListModel) {
                // This appends rather than replaces, so a second load keeps the first batch; a
                // null data field adds nothing.
                categoryList.addAll(elem.data ?: listOf())
                viewState.onSuccessCategoryList()
            }
        })
    }
}
