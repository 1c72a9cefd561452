/*
 * Fills the home screen. getData starts one request per section at once, and each request reports
 * its own loading, error and success to HomeView, so sections appear in whatever order their
 * responses arrive. Banners, products, recipe categories and shop reviews are kept in fields,
 * while popular categories and brands go straight to the view. The cart methods send single
 * changes and pass back only bare signals, leaving the view to update what it shows.
 */
package uz.aladdin.ui.home

import moxy.InjectViewState
import uz.aladdin.database.ProductDatabase
import uz.aladdin.models.AppComment
import uz.aladdin.models.banner.Banner
import uz.aladdin.models.brand.Brand
import uz.aladdin.models.cart.CartAddResponse
import uz.aladdin.models.product.Category
import uz.aladdin.models.product.Product
import uz.aladdin.models.recipe.RecipeCategory
import uz.aladdin.rest.callback.BaseCallback
import uz.aladdin.rest.services.BannerRestService
import uz.aladdin.rest.services.BrandRestService
import uz.aladdin.rest.services.CartRestService
import uz.aladdin.rest.services.CategoryRestService
import uz.aladdin.rest.services.CommentRestService
import uz.aladdin.rest.services.ProductRestService
import uz.aladdin.rest.services.RecipeRestService
import uz.simple.base.ui.BasePresenter

/**
 * Loads every section of the home page. Each list is stored here before its success reaches the
 * view, since the view reads the lists back from these fields.
 */
@InjectViewState
class HomePresenter : BasePresenter<HomeView>() {

    /**
     * Three banner rows, fetched with the default type, TOP_MINI and BOTTOM_MINI. Each starts
     * empty, so the view can read it before any response arrives.
     */
    var bannerList: List<Banner> = listOf()
    var topMiniBannerList: List<Banner> = listOf()
    var bottomMiniBannerList: List<Banner> = listOf()

    /**
     * One list per product section; the stock section has no field.
     */
    var newProductList: List<Product> = listOf()
    var dayProductList: List<Product> = listOf()
    var saleProductList: List<Product> = listOf()
    var topProductList: List<Product> = listOf()
    var recommendedProductList: List<Product> = listOf()

    /**
     * Recipe categories and shop reviews are kept like the lists above, and the view reads them
     * back after their success signal.
     */
    var recipeCategoryList: List<RecipeCategory> = listOf()
    var commentList: List<AppComment> = listOf()

    /**
     * The view empties its sections and stops the spinner first, then every section loads again.
     */
    fun refresh() {
        viewState.onRefresh()
        getData()
    }

    /**
     * No request waits for another and none is cancelled, so calling this twice in quick
     * succession lets two responses arrive for a section, and the later one overwrites the field.
     */
    fun getData() {
        getBannerList()
        getMiniBannerList()
        getMiniBottomBannerList()
        getPopularCategoryList()
        getProductLists()
        getBrandList()
        getRecipeCategoryList()
        getCommentList()
    }

    private fun getBannerList() {
        // The banner type is left to its default, unlike the two mini banner calls below.
        BannerRestService.getBannerList(callback = object : BaseCallback<Banner.ListResponse>() {
            override fun onLoading() {
                viewState.onLoadingBannerList()
            }

            override fun onError(throwable: Throwable) {
                viewState.onErrorBannerList(throwable)
            }

            override fun onSuccess(elem: Banner.ListResponse) {
                // A missing data key gives an empty list, so the view always receives a non-null
                // list.
                bannerList = elem.data ?: listOf()
                viewState.onSuccessBannerList(bannerList)
            }
        })
    }

    private fun getMiniBannerList() {
        // TOP_MINI rows use their own loading, error and success methods, so a failure here leaves
        // the main banners alone.
        BannerRestService.getBannerList(Banner.BannerType.TOP_MINI, object : BaseCallback<Banner.ListResponse>() {
            override fun onLoading() {
                viewState.onLoadingMiniBannerList()
            }

            override fun onError(throwable: Throwable) {
                viewState.onErrorMiniBannerList(throwable)
            }

            override fun onSuccess(elem: Banner.ListResponse) {
                topMiniBannerList = elem.data ?: listOf()
                viewState.onSuccessMiniBannerList(topMiniBannerList)
            }
        })
    }

    private fun getMiniBottomBannerList() {
        // BOTTOM_MINI follows the top mini row, with its own view methods and its own field.
        BannerRestService.getBannerList(Banner.BannerType.BOTTOM_MINI, object : BaseCallback<Banner.ListResponse>() {
            override fun onLoading() {
                viewState.onLoadingMiniBottomBannerList()
            }

            override fun onError(throwable: Throwable) {
                viewState.onErrorMiniBottomBannerList(throwable)
            }

            override fun onSuccess(elem: Banner.ListResponse) {
                bottomMiniBannerList = elem.data ?: listOf()
                viewState.onSuccessMiniBottomBannerList(bottomMiniBannerList)
            }
        })
    }

    /**
     * Popular categories are passed to the view and not kept here.
     */
    private fun getPopularCategoryList() {
        CategoryRestService.getPopularCategoryList(object : BaseCallback<Category.ListModel>() {
            override fun onLoading() {
                viewState.onLoadingPopularCategory()
            }

            override fun onError(throwable: Throwable) {
                viewState.onErrorPopularCategory(throwable)
            }

            override fun onSuccess(elem: Category.ListModel) {
                viewState.onSuccessPopularCategory(elem.data ?: listOf())
            }
        })
    }

    /**
     * One request per product section, each by its mark. Stock has no list on the page, so only
     * its signals are passed on.
     */
    private fun getProductLists() {
        // For example, a NEW response with two products sets newProductList to those two and then
        // calls onSuccessNewProductList, which takes no list and reads the field.
        getProductList(ProductRestService.ProductType.NEW, { viewState.onLoadingNewProductList() }, { viewState.onErrorNewProductList(it) }) {
            newProductList = it
            viewState.onSuccessNewProductList()
        }
        getProductList(ProductRestService.ProductType.DAY, { viewState.onLoadingDayProductList() }, { viewState.onErrorDayProductList(it) }) {
            dayProductList = it
            viewState.onSuccessDayProductList()
        }
        getProductList(ProductRestService.ProductType.STOCK, { viewState.onLoadingStockProductList() }, { viewState.onErrorStockProductList(it) }) {
            viewState.onSuccessStockProductList()
        }
        getProductList(ProductRestService.ProductType.SALE, { viewState.onLoadingSaleProductList() }, { viewState.onErrorSaleProductList(it) }) {
            saleProductList = it
            viewState.onSuccessSaleProductList()
        }
        getProductList(ProductRestService.ProductType.TOP, { viewState.onLoadingTopProductList() }, { viewState.onErrorTopProductList(it) }) {
            topProductList = it
            viewState.onSuccessTopProductList()
        }
        getProductList(ProductRestService.ProductType.RECOMMENED, { viewState.onLoadingRecommendedProductList() }, { viewState.onErrorRecommendedProductList(it) }) {
            recommendedProductList = it
            viewState.onSuccessRecommendedProductList()
        }
    }

    /**
     * Shared by every product section: the three lambdas stand in for that section's view calls,
     * and a missing data key becomes an empty list before showList runs.
     */
    private fun getProductList(
        productType: ProductRestService.ProductType,
        showLoading: () -> Unit,
        showError: (Throwable) -> Unit,
        showList: (List<Product>) -> Unit
    ) {
        // productType picks the section mark sent with the request.
        ProductRestService.getProductListByType(productType = productType, callback = object : BaseCallback<Product.ListResponse>() {
            override fun onLoading() {
                showLoading()
            }

            override fun onError(throwable: Throwable) {
                showError(throwable)
            }

            override fun onSuccess(elem: Product.ListResponse) {
                showList(elem.data ?: listOf())
            }
        })
    }

    /**
     * Brands, like popular categories, go straight to the view.
     */
    private fun getBrandList() {
        BrandRestService.getBrandList(object : BaseCallback<Brand.ListModel>() {
            override fun onLoading() {
                viewState.onLoadingBrandList()
            }

            override fun onError(throwable: Throwable) {
                viewState.onErrorBrandList(throwable)
            }

            override fun onSuccess(elem: Brand.ListModel) {
                viewState.onSuccessBrandList(elem.data ?: listOf())
            }
        })
    }

    private fun getRecipeCategoryList() {
        RecipeRestService.getRecipeCategoryList(object : BaseCallback<RecipeCategory.ListModel>() {
            override fun onLoading() {
                viewState.onLoadingRecipeCategoryList()
            }

            override fun onError(throwable: Throwable) {
                viewState.onErrorRecipeCategoryList(throwable)
            }

            // The list is stored first because onSuccessRecipeCategoryList carries no list.
            override fun onSuccess(elem: RecipeCategory.ListModel) {
                recipeCategoryList = elem.data ?: listOf()
                viewState.onSuccessRecipeCategoryList()
            }
        })
    }

    private fun getCommentList() {
        CommentRestService.getCommentList(object : BaseCallback<AppComment.ListResponse>() {
            override fun onLoading() {
                viewState.onLoadingCommentList()
            }

            override fun onError(throwable: Throwable) {
                // The throwable is dropped here, unlike in the other sections' error calls.
                viewState.onErrorCommentList()
            }

            override fun onSuccess(elem: AppComment.ListResponse) {
                commentList = elem.data ?: listOf()
                viewState.onSuccessCommentList()
            }
        })
    }

    /**
     * Sends the product's id and its unit to the cart. The response's success flag and message are
     * not read, so any response that reaches onSuccess counts as added.
     */
    fun addCartProduct(product: Product) {
        CartRestService.addToCart(product.id, product.unit, object : BaseCallback<CartAddResponse>() {
            override fun onLoading() {
                viewState.onLoadingAddProduct()
            }

            override fun onError(throwable: Throwable) {
                // The throwable is not forwarded; the view gets only onErrorAddProduct.
                viewState.onErrorAddProduct()
            }

            override fun onSuccess(elem: CartAddResponse) {
                viewState.onSuccessAddProduct()
            }
        })
    }

    fun removeCartProduct(product: Product) {
        // The removal takes the cart line's id, so nothing is sent for a product not in the cart.
        val cartProduct = ProductDatabase.cartProductList.firstOrNull { it.productId == product.id } ?: return

        CartRestService.removeFromCart(cartProduct.id, object : BaseCallback<CartAddResponse>() {
            override fun onLoading() {
                viewState.onLoadingRemoveProduct()
            }

            override fun onError(throwable: Throwable) {
                viewState.onErrorRemoveProduct()
            }

            override fun onSuccess(elem: CartAddResponse) {
                // Success does not edit ProductDatabase.cartProductList here; the view is only
                // signaled.
                viewState.onSuccessRemoveProduct()
            }
        })
    }

    fun removeQuantityCartProduct(product: Product) {
        // Unlike removal, this call takes the product id and not a cart line id, so it needs no
        // lookup in ProductDatabase.
        CartRestService.removeQuantityFromCart(product.id, callback = object : BaseCallback<CartAddResponse>() {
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
