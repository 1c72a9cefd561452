/*
 * Loads the filter options for one category through FilterRestService and keeps them in public
 * fields for the view to read. The callback forwards loading, error and success to the view state.
 * On success the fields are filled before the view is told, so the view reads the new values.
 */
package uz.aladdin.ui.product.filter

import moxy.InjectViewState
import uz.aladdin.models.filter.FilterElement
import uz.aladdin.models.filter.FilterResponse
import uz.aladdin.rest.callback.BaseCallback
import uz.aladdin.rest.services.FilterRestService
import uz.simple.base.ui.BasePresenter

@InjectViewState
class FilterPresenter : BasePresenter<FilterView>() {

    /**
     * Must be set before getFilterElements runs, or reading this lateinit property throws.
     */
    lateinit var categoryId: String

    var hits: List<FilterElement> = emptyList()
    var brands: List<FilterElement> = emptyList()
    var minPrice: Long = 0
    var maxPrice: Long = 100000

    fun getFilterElements() {
        FilterRestService.getFilterElements(categoryId, object : BaseCallback<FilterResponse>() {
            override fun onLoading() {
                viewState.onLoadingFilterElements()
            }

            override fun onError(throwable: Throwable) {
                viewState.onErrorFilterElements()
            }

            override fun onSuccess(elem: FilterResponse) {
                hits = elem.hits ?: emptyList()
                brands = elem.brands ?: emptyList()
                // If the response has no price range, both bounds become 0, not the 0 and 100000
                // defaults.
                minPrice = elem.prices?.min ?: 0
                maxPrice = elem.prices?.max ?: 0
                viewState.onSuccessFilterElements()
            }
        })
    }

}
