/*
 * Carries the calls a presenter makes to the home screen, grouped mostly as loading, error and
 * success triples for each screen section, plus a refresh call and add, remove and remove-count
 * triples. Because the strategy annotation sits on the interface, every method is delivered once:
 * a call made while no view is attached is held, delivered on the next attach, and then dropped.
 * HomeView$$State implements this interface and receives these calls before any real view does.
 */
package uz.aladdin.ui.home

import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import uz.aladdin.models.banner.Banner
import uz.aladdin.models.brand.Brand
import uz.aladdin.models.product.Category
import uz.simple.base.ui.BaseView

/**
 * This covers all methods below because none has its own annotation, so a method that needs a
 * different delivery rule has to carry its own strategy annotation.
 */
@StateStrategyType(OneExecutionStateStrategy::class)
interface HomeView : BaseView {
    fun onRefresh()
    fun onLoadingBannerList()
    fun onErrorBannerList(throwable: Throwable)
    fun onSuccessBannerList(bannerList: List<Banner>)
    fun onLoadingMiniBannerList()
    fun onErrorMiniBannerList(throwable: Throwable)
    fun onSuccessMiniBannerList(bannerList: List<Banner>)
    fun onLoadingMiniBottomBannerList()
    fun onErrorMiniBottomBannerList(throwable: Throwable)
    fun onSuccessMiniBottomBannerList(bannerList: List<Banner>)
    fun onLoadingPopularCategory()
    fun onErrorPopularCategory(throwable: Throwable)
    fun onSuccessPopularCategory(categoryList: List<Category>)
    fun onLoadingNewProductList()
    fun onErrorNewProductList(throwable: Throwable)
    /**
     * Several success callbacks, starting here, carry no payload, so the view gets only the signal
     * from this call and any data has to reach it some other way.
     */
    fun onSuccessNewProductList()
    fun onLoadingDayProductList()
    fun onErrorDayProductList(throwable: Throwable)
    fun onSuccessDayProductList()
    fun onLoadingBrandList()
    fun onErrorBrandList(throwable: Throwable)
    fun onSuccessBrandList(brandList: List<Brand>)
    fun onLoadingStockProductList()
    fun onErrorStockProductList(throwable: Throwable)
    fun onSuccessStockProductList()
    fun onLoadingSaleProductList()
    fun onErrorSaleProductList(throwable: Throwable)
    fun onSuccessSaleProductList()
    fun onLoadingTopProductList()
    fun onErrorTopProductList(throwable: Throwable)
    fun onSuccessTopProductList()
    fun onLoadingRecommendedProductList()
    fun onErrorRecommendedProductList(throwable: Throwable)
    fun onSuccessRecommendedProductList()
    fun onLoadingRecipeCategoryList()
    fun onErrorRecipeCategoryList(throwable: Throwable)
    fun onSuccessRecipeCategoryList()
    fun onLoadingCommentList()
    /**
     * Unlike the section errors above, the comment, add, remove and remove-count error callbacks
     * pass no Throwable, so the view cannot show a cause from this call alone.
     */
    fun onErrorCommentList()
    fun onSuccessCommentList()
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
