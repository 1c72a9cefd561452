/*
 * Runs a paged product list screen and its cart buttons, turning REST callbacks into
 * ProductListView calls. The caller sets filter fields first, and getProductList picks the service
 * from them: the first non-null of category, productType, relatedProductId and
 * recommendedCategoryId decides, otherwise the brand endpoint is used. page, isLast and
 * productList are shared by every loader: each success appends to productList, recomputes isLast
 * and may advance page. After changing filters, refresh must be called to start again from page 1.
 * Cart actions are separate requests that only report loading, error and success to the view.
 */
package uz.aladdin.ui.product.list

import moxy.InjectViewState
import uz.aladdin.database.ProductDatabase
import uz.aladdin.models.brand.Brand
import uz.aladdin.models.cart.CartAddResponse
import uz.aladdin.models.product.Category
import uz.aladdin.models.product.Product
import uz.aladdin.models.product.SortType
import uz.aladdin.rest.callback.BaseCallback
import uz.aladdin.rest.services.BrandRestService
import uz.aladdin.rest.services.CartRestService
import uz.aladdin.rest.services.ProductRestService
import uz.simple.base.ui.BasePresenter

@InjectViewState
class ProductListPresenter : BasePresenter<ProductListView>() {

    /**
     * minPrice, maxPrice, brandId and selectedSortType reach only the category request; the other
     * loaders ignore them.
     */
    var minPrice : Long? = null
    var maxPrice : Long? = null
    var brandId : Int? = null
    var recommendedCategoryId : String? = null
    var recommendedProductId : String? = null
    var relatedProductId : String? = null
    var category: Category? = null
    /**
     * Read only when no other source is set, and then it must be non-null or brand!!.id throws.
     */
    var brand: Brand? = null
    var productType: ProductRestService.ProductType? = null
    var selectedSortType: SortType? = null

    /**
     * Holds every loaded page in order; the view reads it after onSuccessProductList instead of
     * receiving the items.
     */
    var productList: MutableList<Product> = mutableListOf()
    /**
     * The next 1-based page to request; it advances only when a response brings items.
     */
    var page: Int = 1
    /**
     * Once true, getProductList returns without sending a request; refresh is the only shown code
     * that clears it.
     */
    var isLast: Boolean = false

    /**
     * The counters and list are reset before the view is told to clear, so the view sees an empty
     * productList, and the reload then asks for page 1.
     */
    fun refresh() {
        page = 1
        isLast = false
        productList.clear()
        viewState.onRefreshList()
        getProductList()
    }

    // Loads the next page from the first configured source; brand is the fallback
    fun getProductList() {
        if (isLast)
            return
        when {
            category != null -> getCategoryProductList()
            productType != null -> getProductListByType()
            relatedProductId != null -> getRelatedProductList()
            recommendedCategoryId != null -> getRecommendedProductList()
            else -> getBrandProductList()
        }
    }

    private fun getCategoryProductList() {
        // Only this request sends the price, brandId and sort filters along with the page.
        ProductRestService.getProductList(
            categoryId = category!!.id,
            page = page,
            minPrice = minPrice,
            maxPrice = maxPrice,
            brandId = brandId,
            sortType = selectedSortType,
            callback = object : BaseCallback<Product.ListResponse>() {

                override fun onLoading() {
                    viewState.onLoadingProductList()
                }

                override fun onError(throwable: Throwable) {
                    viewState.onErrorProductList(throwable)
                }

                override fun onSuccess(elem: Product.ListResponse) {
                    // A null data field counts as an empty page, so the view is still notified.
                    val mList = elem.data ?: mutableListOf()
                    productList.addAll(mList)

                    // The page size is taken as 20, and page still holds the page just received.
                    // With totalCount 45, page 2 gives 45 <= 40, which is false, and page 3 gives
                    // 45 <= 60, which is true, so loading stops after the third page.
                    isLast = elem.totalCount <= page * 20
                    // An empty page leaves page unchanged, so the next call asks for the same page
                    // again.
                    if (mList.isNotEmpty())
                        page += 1

                    viewState.onSuccessProductList()
                }
            }
        )
    }

    private fun getBrandProductList() {
        // Sends only the brand id and page, with no price or sort filters.
        BrandRestService.getBrandProductList(
            brandId = brand!!.id,
            page = page,
            callback = object : BaseCallback<Product.ListResponse>() {

                override fun onLoading() {
                    viewState.onLoadingProductList()
                }

                override fun onError(throwable: Throwable) {
                    viewState.onErrorProductList(throwable)
                }

                // Same paging rule as the category loader: size 20, and page advances only on a
                // non-empty result.
                override fun onSuccess(elem: Product.ListResponse) {
                    val mList = elem.data ?: mutableListOf()
                    productList.addAll(mList)

                    isLast = elem.totalCount <= page * 20
                    if (mList.isNotEmpty())
                        page += 1

                    viewState.onSuccessProductList()
                }
            }
        )
    }

    private fun getProductListByType() {
        // Sends only the type and page.
        ProductRestService.getProductListByType(
            page = page,
            productType = productType!!,
            callback = object : BaseCallback<Product.ListResponse>() {

                override fun onLoading() {
                    viewState.onLoadingProductList()
                }

                override fun onError(throwable: Throwable) {
                    viewState.onErrorProductList(throwable)
                }

                override fun onSuccess(elem: Product.ListResponse) {
                    val mList = elem.data ?: mutableListOf()
                    productList.addAll(mList)

                    isLast = elem.totalCount <= page * 20
                    if (mList.isNotEmpty())
                        page += 1

                    viewState.onSuccessProductList()
                }
            }
        )
    }

    private fun getRelatedProductList() {
        // Sends only the related product id and page.
        ProductRestService.getRelatedProductList(
            productId = relatedProductId!!,
            page = page,
            callback = object : BaseCallback<Product.ListResponse>() {

                override fun onLoading() {
                    viewState.onLoadingProductList()
                }

                override fun onError(throwable: Throwable) {
                    viewState.onErrorProductList(throwable)
                }

                override fun onSuccess(elem: Product.ListResponse) {
                    val mList = elem.data ?: mutableListOf()
                    productList.addAll(mList)

                    isLast = elem.totalCount <= page * 20
                    if (mList.isNotEmpty())
                        page += 1

                    viewState.onSuccessProductList()
                }
            }
        )
    }

    /**
     * Needs both recommendedProductId and recommendedCategoryId to be non-null, though
     * getProductList checks only the category. No page is sent, so one response is the whole
     * result.
     */
    private fun getRecommendedProductList() {
        ProductRestService.getRecommendedProductList(
            productId = recommendedProductId!!,
            categoryId = recommendedCategoryId!!,
            callback = object : BaseCallback<Product.ListResponse>() {

                override fun onLoading() {
                    viewState.onLoadingProductList()
                }

                override fun onError(throwable: Throwable) {
                    viewState.onErrorProductList(throwable)
                }

                override fun onSuccess(elem: Product.ListResponse) {
                    val mList = elem.data ?: mutableListOf()
                    productList.addAll(mList)

                    // Because the result is not paged, later getProductList calls do nothing until
                    // refresh.
                    isLast = true
                    if (mList.isNotEmpty())
                        page += 1

                    viewState.onSuccessProductList()
                }
            }
        )
    }

    /**
     * Sends product.unit as the quantity to add. Neither productList nor ProductDatabase changes
     * here, so the view must update itself on success.
     */
    fun addProductToCart(product: Product) {
        CartRestService.addToCart(
            productId = product.id,
            quantity = product.unit,
            callback = object : BaseCallback<CartAddResponse>() {

                override fun onLoading() {
                    viewState.onAddToCartLoading()
                }

                override fun onError(throwable: Throwable) {
                    viewState.onAddToCartError(throwable)
                }

                override fun onSuccess(elem: CartAddResponse) {
                    viewState.onAddToCartSuccess()
                }
            }
        )
    }

    fun removeCartProduct(product: Product) {
        // Looks up the cart entry for this product in the cart list held locally. If there is
        // none, it returns without telling the view. The request then uses the cart entry's id,
        // not the product id.
        val cartProduct =
            ProductDatabase.cartProductList.find { it.productId == product.id } ?: return

        CartRestService.removeFromCart(
            id = cartProduct.id,
            callback = object : BaseCallback<CartAddResponse>() {

                override fun onLoading() {
                    viewState.onLoadingRemoveProduct()
                }

                override fun onError(throwable: Throwable) {
                    // The throwable is dropped; the view learns only that removal failed.
                    viewState.onErrorRemoveProduct()
                }

                override fun onSuccess(elem: CartAddResponse) {
                    viewState.onSuccessRemoveProduct()
                }
            }
        )
    }

    fun removeQuantityCartProduct(product: Product) {
        // Passes product.id directly, with product.unit converted to Double as the amount to
        // subtract.
        CartRestService.removeQuantityFromCart(
            id = product.id,
            quantity = product.unit.toDouble(),
            callback = object : BaseCallback<CartAddResponse>() {

                override fun onLoading() {
                    viewState.onLoadingRemoveCountProduct()
                }

                override fun onError(throwable: Throwable) {
                    // As with removal, the error's cause is not passed on to the view.
                    viewState.onErrorRemoveCountProduct()
                }

                override fun onSuccess(elem: CartAddResponse) {
                    viewState.onSuccessRemoveCountProduct()
                }
            }
        )
    }
}
