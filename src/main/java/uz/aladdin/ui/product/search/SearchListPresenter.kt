/*
 * Drives a paged product search and cart edits for SearchListView. getProductList fetches one page
 * of searchText, appends it to productList, advances page and sets isLast before telling the view;
 * refresh resets that paging state and starts again. The barcode and cart methods each issue at
 * most one request and pass its loading, error and success outcome to the matching view methods,
 * without touching presenter state.
 */
package uz.aladdin.ui.product.search

import moxy.InjectViewState
import retrofit2.Call
import uz.aladdin.database.ProductDatabase
import uz.aladdin.models.cart.CartAddResponse
import uz.aladdin.models.cart.CartProduct
import uz.aladdin.models.product.BarcodeResponse
import uz.aladdin.models.product.Product
import uz.aladdin.rest.callback.BaseCallback
import uz.aladdin.rest.services.CartRestService
import uz.aladdin.rest.services.ProductRestService
import uz.simple.base.ui.BasePresenter

@InjectViewState
class SearchListPresenter : BasePresenter<SearchListView>() {

    /**
     * Accumulates every page fetched for the current search; an empty searchText swaps in a new
     * empty list, so a reference held elsewhere then goes stale.
     */
    var productList: MutableList<Product> = mutableListOf()
    /**
     * While true, getProductList returns at once; refresh sets it back to false.
     */
    var isLast: Boolean = false
    var searchText: String = ""

    /**
     * Kept so the next request can cancel one still in flight; after an empty search it still
     * points at the cancelled call.
     */
    var lastCall: Call<Product.ListResponse>? = null
    var page: Int = 1

    /**
     * isLast must be cleared before getProductList runs, or its early return would skip the fetch.
     */
    fun refresh() {
        isLast = false
        page = 1
        productList.clear()
        getProductList()
    }

    fun getProductList() {
        if (isLast) return
        lastCall?.cancel()
        // An empty query makes no network call and reports success with an empty list.
        if (searchText.isEmpty()) {
            productList = mutableListOf()
            viewState.onSuccessProductList()
            return
        }

        lastCall = ProductRestService.searchProductList(searchText, page,
                object : BaseCallback<Product.ListResponse>() {
                    override fun onLoading() {
                        viewState.onLoadingProductList()
                    }

                    override fun onError(throwable: Throwable) {
                        viewState.onErrorProductList(throwable)
                    }

                    override fun onSuccess(elem: Product.ListResponse) {

                        // A null data field counts as an empty page.
                        val list = elem.data ?: listOf()

                        productList.addAll(list)
                        // pages hold 20 products each
                        isLast = elem.totalCount <= page * 20
                        // The page advances only when rows arrived, so an empty reply with isLast
                        // false asks for the same page again next time.
                        if (list.isNotEmpty())
                            page += 1;
                        viewState.onSuccessProductList()
                    }
                })
    }

    fun getProductByBarcode(barcode: String){
        ProductRestService.getProductByBarcode(barcode, object : BaseCallback<BarcodeResponse.DataResponse>(){
            override fun onLoading() {
                viewState.onLoadingBarcode()
            }

            override fun onError(throwable: Throwable) {
                viewState.onErrorBarcode()
            }

            override fun onSuccess(elem: BarcodeResponse.DataResponse) {
                viewState.onSuccessBarcode(elem)

            }
        })
    }

    fun addCartProduct(product: Product){
        CartRestService.addToCart(product.id, product.unit, object : BaseCallback<CartAddResponse>() {
            override fun onLoading() {
                viewState.onLoadingAddProduct()
            }

            override fun onError(throwable: Throwable) {
                viewState.onErrorAddProduct()
            }

            override fun onSuccess(elem: CartAddResponse) {
                viewState.onSuccessAddProduct()
            }
        })
    }

    fun removeCartProduct(product: Product){

        // Removal needs the cart entry id rather than the product id, so the local cart list is
        // searched by productId; a product not in it ends the method with no view callback.
        val cartProduct  = ProductDatabase.cartProductList.firstOrNull { it.productId == product.id }?: return

        CartRestService.removeFromCart(cartProduct.id, object : BaseCallback<CartAddResponse>() {
            override fun onLoading() {
                viewState.onLoadingRemoveProduct()
            }

            override fun onError(throwable: Throwable) {
                viewState.onErrorRemoveProduct()
            }

            override fun onSuccess(elem: CartAddResponse) {
                viewState.onSuccessRemoveProduct()
            }
        })
    }

    /**
     * Unlike removeCartProduct, this sends the product id directly, with no local cart lookup.
     */
    fun removeQuantityCartProduct(product: Product){
        // the quantity keeps its default value
        CartRestService.removeQuantityFromCart(product.id, callback = object :BaseCallback<CartAddResponse>(){
            override fun onLoading() {
                viewState.onLoadingRemoveCountProduct()
            }

            override fun onError(throwable: Throwable) {
                viewState.onErrorRemoveCountProduct()
            }

            override fun onSuccess(elem: CartAddResponse) {
                viewState.onSuccessRemoveCountProduct()
            }
        })
    }
}
