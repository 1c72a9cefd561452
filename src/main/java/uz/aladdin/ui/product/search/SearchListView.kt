/*
 * Declares the loading, error and success callbacks for five operations: product list, barcode
 * lookup, add, remove and quantity removal; only the list error carries its throwable.
 */
package uz.aladdin.ui.product.search

import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import uz.aladdin.models.product.BarcodeResponse
import uz.simple.base.ui.BaseView

/**
 * Each call is delivered once: one made while no view is attached waits for the next attach and is
 * not replayed afterwards.
 */
@StateStrategyType(OneExecutionStateStrategy::class)
interface SearchListView : BaseView {

    fun onLoadingProductList()

    fun onErrorProductList(throwable: Throwable)

    fun onSuccessProductList()

    fun onLoadingBarcode()

    fun onErrorBarcode()

    fun onSuccessBarcode(elem: BarcodeResponse.DataResponse)

    fun onLoadingAddProduct()

    fun onErrorAddProduct()

    fun onSuccessAddProduct()

    fun onLoadingRemoveProduct()

    fun onErrorRemoveProduct()

    fun onSuccessRemoveProduct()

    fun onLoadingRemoveCountProduct()

    fun onErrorRemoveCountProduct()

    fun onSuccessRemoveCountProduct()
}
