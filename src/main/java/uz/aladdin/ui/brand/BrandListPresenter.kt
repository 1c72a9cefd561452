/*
 * Loads the brand list through BrandRestService. It keeps the result in brandList and reports each
 * stage to the view state as a loading, error or success command.
 */
package uz.aladdin.ui.brand

import moxy.InjectViewState
import uz.aladdin.models.brand.Brand
import uz.aladdin.rest.callback.BaseCallback
import uz.aladdin.rest.services.BrandRestService
import uz.simple.base.ui.BasePresenter

@InjectViewState
class BrandListPresenter : BasePresenter<BrandListView>() {

    /**
     * Starts as an empty list rather than null. The activity reads it only after
     * onSuccessBrandList.
     */
    var brandList: List<Brand> = listOf()

    fun getBrandList() {
        BrandRestService.getBrandList(object : BaseCallback<Brand.ListModel>() {
            override fun onLoading() {
                viewState.onLoadingBrandList()
            }

            override fun onError(throwable: Throwable) {
                viewState.onErrorBrandList(throwable)
            }

            override fun onSuccess(elem: Brand.ListModel) {
                // A response whose data is null becomes an empty list, so the adapter never
                // receives null. The list is stored before the view is notified.
                brandList = elem.data ?: emptyList()
                viewState.onSuccessBrandList()
            }
        })
    }

}
