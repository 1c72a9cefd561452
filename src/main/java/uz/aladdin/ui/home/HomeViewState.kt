/*
 * Stands between the presenter and the attached home screens: each HomeView call is wrapped in a
 * command that holds its arguments, registered with the shared viewCommands queue, passed straight
 * to every view in views, and then unregistered. Every method uses the same order: beforeApply,
 * then the view check, then delivery, then afterApply. This order is what makes
 * OneExecutionStateStrategy work, because when no view is attached the method returns early and
 * the command stays queued. When a view attaches later, the base class replays the queued commands
 * through each command's apply, which calls the matching HomeView method with the stored
 * arguments.
 */
package uz.aladdin.ui.home

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy
import uz.aladdin.models.banner.Banner
import uz.aladdin.models.brand.Brand
import uz.aladdin.models.product.Category

/**
 * Implements HomeView itself, so a presenter can hold this object as its view. The views set and
 * the viewCommands queue are inherited from MvpViewState and are shared by every method below.
 */
class `HomeView$$State` : MvpViewState<HomeView>(), HomeView {
    /**
     * Pattern repeated by every override: build a command holding the arguments, let its strategy
     * enqueue it, stop if nothing is attached, call each attached view, then let the strategy
     * dequeue it.
     */
    override fun onRefresh() {
        // let names the new command it for the two strategy calls. The return inside the lambda
        // leaves onRefresh itself, not just the lambda, because let is inline.
        OnRefreshCommand().let {
            // For OneExecutionStateStrategy this appends the command to the queue. It has to run
            // before the view check, or a call made while detached would be lost.
            viewCommands.beforeApply(it)
            // This early exit skips afterApply and leaves the command queued. Example: onRefresh
            // is called while the screen is detached, so one OnRefreshCommand stays queued, and
            // the next attach delivers it once.
            if (hasNotView()) return
            // Live delivery calls the views directly instead of going through command.apply. With
            // two views attached, each gets onRefresh once, in the iteration order of views.
            for (view in views) view.onRefresh()
            // Removes the command from the queue because every attached view already has it.
            // Skipping this would make a later attach replay the same refresh a second time.
            viewCommands.afterApply(it)
        }
    }

    /**
     * Same sequence with no arguments. If a loading call and then an error call both arrive while
     * detached, both stay queued and are replayed in the order they were added, so the view sees
     * loading first.
     */
    override fun onLoadingBannerList() {
        OnLoadingBannerListCommand().let {
            viewCommands.beforeApply(it)
            if (hasNotView()) return
            for (view in views) view.onLoadingBannerList()
            viewCommands.afterApply(it)
        }
    }

    /**
     * The throwable is stored in the command as well as handed to the views. A failure reported
     * while detached therefore still reaches the view on attach, as the same exception object.
     */
    override fun onErrorBannerList(throwable: Throwable) {
        OnErrorBannerListCommand(throwable).let {
            viewCommands.beforeApply(it)
            if (hasNotView()) return
            for (view in views) view.onErrorBannerList(throwable)
            viewCommands.afterApply(it)
        }
    }

    /**
     * The command keeps a reference to bannerList until afterApply or a replay removes it, and
     * nothing here copies the list. Any change made to a mutable list in the meantime is what the
     * view sees on replay.
     */
    override fun onSuccessBannerList(bannerList: List<Banner>) {
        OnSuccessBannerListCommand(bannerList).let {
            viewCommands.beforeApply(it)
            if (hasNotView()) return
            for (view in views) view.onSuccessBannerList(bannerList)
            viewCommands.afterApply(it)
        }
    }

    /**
     * Each banner section uses its own command classes, so a queued mini-banner call replays only
     * as onLoadingMiniBannerList and never as the main banner callback.
     */
    override fun onLoadingMiniBannerList() {
        OnLoadingMiniBannerListCommand().let {
            viewCommands.beforeApply(it)
            if (hasNotView()) return
            for (view in views) view.onLoadingMiniBannerList()
            viewCommands.afterApply(it)
        }
    }

    override fun onErrorMiniBannerList(throwable: Throwable) {
        OnErrorMiniBannerListCommand(throwable).let {
            viewCommands.beforeApply(it)
            if (hasNotView()) return
            for (view in views) view.onErrorMiniBannerList(throwable)
            viewCommands.afterApply(it)
        }
    }

    /**
     * An empty bannerList passes through unchanged because nothing here checks size. A
     * zero-element success is queued and replayed like any other, and the view decides how to show
     * it.
     */
    override fun onSuccessMiniBannerList(bannerList: List<Banner>) {
        OnSuccessMiniBannerListCommand(bannerList).let {
            viewCommands.beforeApply(it)
            if (hasNotView()) return
            for (view in views) view.onSuccessMiniBannerList(bannerList)
            viewCommands.afterApply(it)
        }
    }

    /**
     * Calls for the three banner sections are queued independently and can interleave in any
     * order. For example, main-success, then bottom-loading, then mini-error while detached replay
     * in exactly that sequence.
     */
    override fun onLoadingMiniBottomBannerList() {
        OnLoadingMiniBottomBannerListCommand().let {
            viewCommands.beforeApply(it)
            if (hasNotView()) return
            for (view in views) view.onLoadingMiniBottomBannerList()
            viewCommands.afterApply(it)
        }
    }

    override fun onErrorMiniBottomBannerList(throwable: Throwable) {
        OnErrorMiniBottomBannerListCommand(throwable).let {
            viewCommands.beforeApply(it)
            if (hasNotView()) return
            for (view in views) view.onErrorMiniBottomBannerList(throwable)
            viewCommands.afterApply(it)
        }
    }

    override fun onSuccessMiniBottomBannerList(bannerList: List<Banner>) {
        OnSuccessMiniBottomBannerListCommand(bannerList).let {
            viewCommands.beforeApply(it)
            if (hasNotView()) return
            for (view in views) view.onSuccessMiniBottomBannerList(bannerList)
            viewCommands.afterApply(it)
        }
    }

    /**
     * The method name uses the singular PopularCategory even though the success call delivers a
     * list. The view method, the command class and the tag string below all follow that spelling.
     */
    override fun onLoadingPopularCategory() {
        OnLoadingPopularCategoryCommand().let {
            viewCommands.beforeApply(it)
            if (hasNotView()) return
            for (view in views) view.onLoadingPopularCategory()
            viewCommands.afterApply(it)
        }
    }

    override fun onErrorPopularCategory(throwable: Throwable) {
        OnErrorPopularCategoryCommand(throwable).let {
            viewCommands.beforeApply(it)
            if (hasNotView()) return
            for (view in views) view.onErrorPopularCategory(throwable)
            viewCommands.afterApply(it)
        }
    }

    /**
     * Like bannerList, categoryList is held by reference in the queued command, so a long detach
     * keeps the list alive until the command is replayed or removed.
     */
    override fun onSuccessPopularCategory(categoryList: List<Category>) {
        OnSuccessPopularCategoryCommand(categoryList).let {
            viewCommands.beforeApply(it)
            if (hasNotView()) return
            for (view in views) view.onSuccessPopularCategory(categoryList)
            viewCommands.afterApply(it)
        }
    }

    /**
     * The new-product success that follows carries nothing, so its queued command replays only the
     * signal and no product data.
     */
    override fun onLoadingNewProductList() {
        OnLoadingNewProductListCommand().let {
            viewCommands.beforeApply(it)
            if (hasNotView()) return
            for (view in views) view.onLoadingNewProductList()
            viewCommands.afterApply(it)
        }
    }

    override fun onErrorNewProductList(throwable: Throwable) {
        OnErrorNewProductListCommand(throwable).let {
            viewCommands.beforeApply(it)
            if (hasNotView()) return
            for (view in views) view.onErrorNewProductList(throwable)
            viewCommands.afterApply(it)
        }
    }

    override fun onSuccessNewProductList() {
        OnSuccessNewProductListCommand().let {
            viewCommands.beforeApply(it)
            if (hasNotView()) return
            for (view in views) view.onSuccessNewProductList()
            viewCommands.afterApply(it)
        }
    }

    /**
     * Example for the day-product trio while detached: loading and then success leave two commands
     * queued, and on attach the view receives onLoadingDayProductList followed by
     * onSuccessDayProductList.
     */
    override fun onLoadingDayProductList() {
        OnLoadingDayProductListCommand().let {
            viewCommands.beforeApply(it)
            if (hasNotView()) return
            for (view in views) view.onLoadingDayProductList()
            viewCommands.afterApply(it)
        }
    }

    override fun onErrorDayProductList(throwable: Throwable) {
        OnErrorDayProductListCommand(throwable).let {
            viewCommands.beforeApply(it)
            if (hasNotView()) return
            for (view in views) view.onErrorDayProductList(throwable)
            viewCommands.afterApply(it)
        }
    }

    override fun onSuccessDayProductList() {
        OnSuccessDayProductListCommand().let {
            viewCommands.beforeApply(it)
            if (hasNotView()) return
            for (view in views) view.onSuccessDayProductList()
            viewCommands.afterApply(it)
        }
    }

    /**
     * Brand success, two methods below, carries its list like the banner and popular-category
     * sections. Only these five success commands keep section data alive while queued.
     */
    override fun onLoadingBrandList() {
        OnLoadingBrandListCommand().let {
            viewCommands.beforeApply(it)
            if (hasNotView()) return
            for (view in views) view.onLoadingBrandList()
            viewCommands.afterApply(it)
        }
    }

    override fun onErrorBrandList(throwable: Throwable) {
        OnErrorBrandListCommand(throwable).let {
            viewCommands.beforeApply(it)
            if (hasNotView()) return
            for (view in views) view.onErrorBrandList(throwable)
            viewCommands.afterApply(it)
        }
    }

    /**
     * brandList goes to every attached view as the same reference. With three views attached, all
     * three receive the identical list object.
     */
    override fun onSuccessBrandList(brandList: List<Brand>) {
        OnSuccessBrandListCommand(brandList).let {
            viewCommands.beforeApply(it)
            if (hasNotView()) return
            for (view in views) view.onSuccessBrandList(brandList)
            viewCommands.afterApply(it)
        }
    }

    /**
     * The stock, sale, top and recommended product trios that follow differ only in which view
     * method they call and which command class they create.
     */
    override fun onLoadingStockProductList() {
        OnLoadingStockProductListCommand().let {
            viewCommands.beforeApply(it)
            if (hasNotView()) return
            for (view in views) view.onLoadingStockProductList()
            viewCommands.afterApply(it)
        }
    }

    override fun onErrorStockProductList(throwable: Throwable) {
        OnErrorStockProductListCommand(throwable).let {
            viewCommands.beforeApply(it)
            if (hasNotView()) return
            for (view in views) view.onErrorStockProductList(throwable)
            viewCommands.afterApply(it)
        }
    }

    override fun onSuccessStockProductList() {
        OnSuccessStockProductListCommand().let {
            viewCommands.beforeApply(it)
            if (hasNotView()) return
            for (view in views) view.onSuccessStockProductList()
            viewCommands.afterApply(it)
        }
    }

    /**
     * Each call creates a new command object. Two identical onLoadingSaleProductList calls while
     * detached therefore queue twice and replay twice, because this strategy does not merge
     * duplicates.
     */
    override fun onLoadingSaleProductList() {
        OnLoadingSaleProductListCommand().let {
            viewCommands.beforeApply(it)
            if (hasNotView()) return
            for (view in views) view.onLoadingSaleProductList()
            viewCommands.afterApply(it)
        }
    }

    override fun onErrorSaleProductList(throwable: Throwable) {
        OnErrorSaleProductListCommand(throwable).let {
            viewCommands.beforeApply(it)
            if (hasNotView()) return
            for (view in views) view.onErrorSaleProductList(throwable)
            viewCommands.afterApply(it)
        }
    }

    override fun onSuccessSaleProductList() {
        OnSuccessSaleProductListCommand().let {
            viewCommands.beforeApply(it)
            if (hasNotView()) return
            for (view in views) view.onSuccessSaleProductList()
            viewCommands.afterApply(it)
        }
    }

    override fun onLoadingTopProductList() {
        OnLoadingTopProductListCommand().let {
            viewCommands.beforeApply(it)
            if (hasNotView()) return
            for (view in views) view.onLoadingTopProductList()
            viewCommands.afterApply(it)
        }
    }

    override fun onErrorTopProductList(throwable: Throwable) {
        OnErrorTopProductListCommand(throwable).let {
            viewCommands.beforeApply(it)
            if (hasNotView()) return
            for (view in views) view.onErrorTopProductList(throwable)
            viewCommands.afterApply(it)
        }
    }

    override fun onSuccessTopProductList() {
        OnSuccessTopProductListCommand().let {
            viewCommands.beforeApply(it)
            if (hasNotView()) return
            for (view in views) view.onSuccessTopProductList()
            viewCommands.afterApply(it)
        }
    }

    /**
     * The error methods from here through recipe categories still pass the throwable, so their
     * command classes keep a throwable field for replay.
     */
    override fun onLoadingRecommendedProductList() {
        OnLoadingRecommendedProductListCommand().let {
            viewCommands.beforeApply(it)
            if (hasNotView()) return
            for (view in views) view.onLoadingRecommendedProductList()
            viewCommands.afterApply(it)
        }
    }

    override fun onErrorRecommendedProductList(throwable: Throwable) {
        OnErrorRecommendedProductListCommand(throwable).let {
            viewCommands.beforeApply(it)
            if (hasNotView()) return
            for (view in views) view.onErrorRecommendedProductList(throwable)
            viewCommands.afterApply(it)
        }
    }

    override fun onSuccessRecommendedProductList() {
        OnSuccessRecommendedProductListCommand().let {
            viewCommands.beforeApply(it)
            if (hasNotView()) return
            for (view in views) view.onSuccessRecommendedProductList()
            viewCommands.afterApply(it)
        }
    }

    /**
     * Recipe categories, unlike popular categories, deliver no list on success, so their success
     * command has no field.
     */
    override fun onLoadingRecipeCategoryList() {
        OnLoadingRecipeCategoryListCommand().let {
            viewCommands.beforeApply(it)
            if (hasNotView()) return
            for (view in views) view.onLoadingRecipeCategoryList()
            viewCommands.afterApply(it)
        }
    }

    override fun onErrorRecipeCategoryList(throwable: Throwable) {
        OnErrorRecipeCategoryListCommand(throwable).let {
            viewCommands.beforeApply(it)
            if (hasNotView()) return
            for (view in views) view.onErrorRecipeCategoryList(throwable)
            viewCommands.afterApply(it)
        }
    }

    override fun onSuccessRecipeCategoryList() {
        OnSuccessRecipeCategoryListCommand().let {
            viewCommands.beforeApply(it)
            if (hasNotView()) return
            for (view in views) view.onSuccessRecipeCategoryList()
            viewCommands.afterApply(it)
        }
    }

    /**
     * From the comment list onward, the error methods also take no argument, so a queued error
     * replays only the fact that something failed.
     */
    override fun onLoadingCommentList() {
        OnLoadingCommentListCommand().let {
            viewCommands.beforeApply(it)
            if (hasNotView()) return
            for (view in views) view.onLoadingCommentList()
            viewCommands.afterApply(it)
        }
    }

    override fun onErrorCommentList() {
        OnErrorCommentListCommand().let {
            viewCommands.beforeApply(it)
            if (hasNotView()) return
            for (view in views) view.onErrorCommentList()
            viewCommands.afterApply(it)
        }
    }

    override fun onSuccessCommentList() {
        OnSuccessCommentListCommand().let {
            viewCommands.beforeApply(it)
            if (hasNotView()) return
            for (view in views) view.onSuccessCommentList()
            viewCommands.afterApply(it)
        }
    }

    /**
     * The add, remove and remove-count trios pass nothing at all, so each queued command only
     * records which callback to call on attach.
     */
    override fun onLoadingAddProduct() {
        OnLoadingAddProductCommand().let {
            viewCommands.beforeApply(it)
            if (hasNotView()) return
            for (view in views) view.onLoadingAddProduct()
            viewCommands.afterApply(it)
        }
    }

    override fun onErrorAddProduct() {
        OnErrorAddProductCommand().let {
            viewCommands.beforeApply(it)
            if (hasNotView()) return
            for (view in views) view.onErrorAddProduct()
            viewCommands.afterApply(it)
        }
    }

    override fun onSuccessAddProduct() {
        OnSuccessAddProductCommand().let {
            viewCommands.beforeApply(it)
            if (hasNotView()) return
            for (view in views) view.onSuccessAddProduct()
            viewCommands.afterApply(it)
        }
    }

    override fun onLoadingRemoveProduct() {
        OnLoadingRemoveProductCommand().let {
            viewCommands.beforeApply(it)
            if (hasNotView()) return
            for (view in views) view.onLoadingRemoveProduct()
            viewCommands.afterApply(it)
        }
    }

    override fun onErrorRemoveProduct() {
        OnErrorRemoveProductCommand().let {
            viewCommands.beforeApply(it)
            if (hasNotView()) return
            for (view in views) view.onErrorRemoveProduct()
            viewCommands.afterApply(it)
        }
    }

    override fun onSuccessRemoveProduct() {
        OnSuccessRemoveProductCommand().let {
            viewCommands.beforeApply(it)
            if (hasNotView()) return
            for (view in views) view.onSuccessRemoveProduct()
            viewCommands.afterApply(it)
        }
    }

    /**
     * Several remove-count calls made while detached each create their own command. All of them
     * queue and replay one by one rather than collapsing into one.
     */
    override fun onLoadingRemoveCountProduct() {
        OnLoadingRemoveCountProductCommand().let {
            viewCommands.beforeApply(it)
            if (hasNotView()) return
            for (view in views) view.onLoadingRemoveCountProduct()
            viewCommands.afterApply(it)
        }
    }

    override fun onErrorRemoveCountProduct() {
        OnErrorRemoveCountProductCommand().let {
            viewCommands.beforeApply(it)
            if (hasNotView()) return
            for (view in views) view.onErrorRemoveCountProduct()
            viewCommands.afterApply(it)
        }
    }

    /**
     * This is the last override, and it follows the same four-step order. A new method added to
     * HomeView needs a matching override with that order and a matching command class below.
     */
    override fun onSuccessRemoveCountProduct() {
        OnSuccessRemoveCountProductCommand().let {
            viewCommands.beforeApply(it)
            if (hasNotView()) return
            for (view in views) view.onSuccessRemoveCountProduct()
            viewCommands.afterApply(it)
        }
    }

    /**
     * Each command is an inner class, so it also holds a reference to this state object. The first
     * constructor argument names the method as the command's tag, and the second gives the
     * strategy class that viewCommands looks up for this command.
     */
    inner class OnRefreshCommand :
        ViewCommand<HomeView>("onRefresh", OneExecutionStateStrategy::class.java) {
        /**
         * apply is what replays a queued command onto a newly attached view. Because the live path
         * calls the view directly, apply and the matching override have to call the same method
         * with the same arguments.
         */
        override fun apply(mvpView: HomeView) = mvpView.onRefresh()
    }

    inner class OnLoadingBannerListCommand :
        ViewCommand<HomeView>("onLoadingBannerList", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: HomeView) = mvpView.onLoadingBannerList()
    }

    /**
     * throwable is a val so the replay can still read it after the original call has returned.
     */
    inner class OnErrorBannerListCommand(val throwable: Throwable) :
        ViewCommand<HomeView>("onErrorBannerList", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: HomeView) = mvpView.onErrorBannerList(throwable)
    }

    /**
     * bannerList is a val for the same reason. The list is readable for as long as the command
     * sits in the queue.
     */
    inner class OnSuccessBannerListCommand(val bannerList: List<Banner>) :
        ViewCommand<HomeView>("onSuccessBannerList", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: HomeView) = mvpView.onSuccessBannerList(bannerList)
    }

    inner class OnLoadingMiniBannerListCommand :
        ViewCommand<HomeView>("onLoadingMiniBannerList", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: HomeView) = mvpView.onLoadingMiniBannerList()
    }

    inner class OnErrorMiniBannerListCommand(val throwable: Throwable) :
        ViewCommand<HomeView>("onErrorMiniBannerList", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: HomeView) = mvpView.onErrorMiniBannerList(throwable)
    }

    inner class OnSuccessMiniBannerListCommand(val bannerList: List<Banner>) :
        ViewCommand<HomeView>("onSuccessMiniBannerList", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: HomeView) = mvpView.onSuccessMiniBannerList(bannerList)
    }

    inner class OnLoadingMiniBottomBannerListCommand :
        ViewCommand<HomeView>("onLoadingMiniBottomBannerList", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: HomeView) = mvpView.onLoadingMiniBottomBannerList()
    }

    inner class OnErrorMiniBottomBannerListCommand(val throwable: Throwable) :
        ViewCommand<HomeView>("onErrorMiniBottomBannerList", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: HomeView) = mvpView.onErrorMiniBottomBannerList(throwable)
    }

    inner class OnSuccessMiniBottomBannerListCommand(val bannerList: List<Banner>) :
        ViewCommand<HomeView>("onSuccessMiniBottomBannerList", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: HomeView) = mvpView.onSuccessMiniBottomBannerList(bannerList)
    }

    inner class OnLoadingPopularCategoryCommand :
        ViewCommand<HomeView>("onLoadingPopularCategory", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: HomeView) = mvpView.onLoadingPopularCategory()
    }

    inner class OnErrorPopularCategoryCommand(val throwable: Throwable) :
        ViewCommand<HomeView>("onErrorPopularCategory", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: HomeView) = mvpView.onErrorPopularCategory(throwable)
    }

    inner class OnSuccessPopularCategoryCommand(val categoryList: List<Category>) :
        ViewCommand<HomeView>("onSuccessPopularCategory", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: HomeView) = mvpView.onSuccessPopularCategory(categoryList)
    }

    inner class OnLoadingNewProductListCommand :
        ViewCommand<HomeView>("onLoadingNewProductList", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: HomeView) = mvpView.onLoadingNewProductList()
    }

    inner class OnErrorNewProductListCommand(val throwable: Throwable) :
        ViewCommand<HomeView>("onErrorNewProductList", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: HomeView) = mvpView.onErrorNewProductList(throwable)
    }

    /**
     * Commands without parameters, like this one, replay identically each time. Two queued
     * instances differ only in their position in the queue.
     */
    inner class OnSuccessNewProductListCommand :
        ViewCommand<HomeView>("onSuccessNewProductList", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: HomeView) = mvpView.onSuccessNewProductList()
    }

    inner class OnLoadingDayProductListCommand :
        ViewCommand<HomeView>("onLoadingDayProductList", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: HomeView) = mvpView.onLoadingDayProductList()
    }

    inner class OnErrorDayProductListCommand(val throwable: Throwable) :
        ViewCommand<HomeView>("onErrorDayProductList", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: HomeView) = mvpView.onErrorDayProductList(throwable)
    }

    inner class OnSuccessDayProductListCommand :
        ViewCommand<HomeView>("onSuccessDayProductList", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: HomeView) = mvpView.onSuccessDayProductList()
    }

    inner class OnLoadingBrandListCommand :
        ViewCommand<HomeView>("onLoadingBrandList", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: HomeView) = mvpView.onLoadingBrandList()
    }

    inner class OnErrorBrandListCommand(val throwable: Throwable) :
        ViewCommand<HomeView>("onErrorBrandList", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: HomeView) = mvpView.onErrorBrandList(throwable)
    }

    /**
     * brandList is kept the same way as bannerList and categoryList. These are the only
     * list-holding command fields in this class.
     */
    inner class OnSuccessBrandListCommand(val brandList: List<Brand>) :
        ViewCommand<HomeView>("onSuccessBrandList", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: HomeView) = mvpView.onSuccessBrandList(brandList)
    }

    inner class OnLoadingStockProductListCommand :
        ViewCommand<HomeView>("onLoadingStockProductList", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: HomeView) = mvpView.onLoadingStockProductList()
    }

    inner class OnErrorStockProductListCommand(val throwable: Throwable) :
        ViewCommand<HomeView>("onErrorStockProductList", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: HomeView) = mvpView.onErrorStockProductList(throwable)
    }

    inner class OnSuccessStockProductListCommand :
        ViewCommand<HomeView>("onSuccessStockProductList", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: HomeView) = mvpView.onSuccessStockProductList()
    }

    inner class OnLoadingSaleProductListCommand :
        ViewCommand<HomeView>("onLoadingSaleProductList", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: HomeView) = mvpView.onLoadingSaleProductList()
    }

    inner class OnErrorSaleProductListCommand(val throwable: Throwable) :
        ViewCommand<HomeView>("onErrorSaleProductList", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: HomeView) = mvpView.onErrorSaleProductList(throwable)
    }

    inner class OnSuccessSaleProductListCommand :
        ViewCommand<HomeView>("onSuccessSaleProductList", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: HomeView) = mvpView.onSuccessSaleProductList()
    }

    inner class OnLoadingTopProductListCommand :
        ViewCommand<HomeView>("onLoadingTopProductList", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: HomeView) = mvpView.onLoadingTopProductList()
    }

    inner class OnErrorTopProductListCommand(val throwable: Throwable) :
        ViewCommand<HomeView>("onErrorTopProductList", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: HomeView) = mvpView.onErrorTopProductList(throwable)
    }

    inner class OnSuccessTopProductListCommand :
        ViewCommand<HomeView>("onSuccessTopProductList", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: HomeView) = mvpView.onSuccessTopProductList()
    }

    inner class OnLoadingRecommendedProductListCommand :
        ViewCommand<HomeView>("onLoadingRecommendedProductList", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: HomeView) = mvpView.onLoadingRecommendedProductList()
    }

    inner class OnErrorRecommendedProductListCommand(val throwable: Throwable) :
        ViewCommand<HomeView>("onErrorRecommendedProductList", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: HomeView) = mvpView.onErrorRecommendedProductList(throwable)
    }

    inner class OnSuccessRecommendedProductListCommand :
        ViewCommand<HomeView>("onSuccessRecommendedProductList", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: HomeView) = mvpView.onSuccessRecommendedProductList()
    }

    inner class OnLoadingRecipeCategoryListCommand :
        ViewCommand<HomeView>("onLoadingRecipeCategoryList", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: HomeView) = mvpView.onLoadingRecipeCategoryList()
    }

    inner class OnErrorRecipeCategoryListCommand(val throwable: Throwable) :
        ViewCommand<HomeView>("onErrorRecipeCategoryList", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: HomeView) = mvpView.onErrorRecipeCategoryList(throwable)
    }

    inner class OnSuccessRecipeCategoryListCommand :
        ViewCommand<HomeView>("onSuccessRecipeCategoryList", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: HomeView) = mvpView.onSuccessRecipeCategoryList()
    }

    inner class OnLoadingCommentListCommand :
        ViewCommand<HomeView>("onLoadingCommentList", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: HomeView) = mvpView.onLoadingCommentList()
    }

    /**
     * This command has no constructor parameters, matching the argument-less onErrorCommentList.
     */
    inner class OnErrorCommentListCommand :
        ViewCommand<HomeView>("onErrorCommentList", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: HomeView) = mvpView.onErrorCommentList()
    }

    inner class OnSuccessCommentListCommand :
        ViewCommand<HomeView>("onSuccessCommentList", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: HomeView) = mvpView.onSuccessCommentList()
    }

    inner class OnLoadingAddProductCommand :
        ViewCommand<HomeView>("onLoadingAddProduct", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: HomeView) = mvpView.onLoadingAddProduct()
    }

    inner class OnErrorAddProductCommand :
        ViewCommand<HomeView>("onErrorAddProduct", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: HomeView) = mvpView.onErrorAddProduct()
    }

    inner class OnSuccessAddProductCommand :
        ViewCommand<HomeView>("onSuccessAddProduct", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: HomeView) = mvpView.onSuccessAddProduct()
    }

    inner class OnLoadingRemoveProductCommand :
        ViewCommand<HomeView>("onLoadingRemoveProduct", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: HomeView) = mvpView.onLoadingRemoveProduct()
    }

    inner class OnErrorRemoveProductCommand :
        ViewCommand<HomeView>("onErrorRemoveProduct", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: HomeView) = mvpView.onErrorRemoveProduct()
    }

    inner class OnSuccessRemoveProductCommand :
        ViewCommand<HomeView>("onSuccessRemoveProduct", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: HomeView) = mvpView.onSuccessRemoveProduct()
    }

    inner class OnLoadingRemoveCountProductCommand :
        ViewCommand<HomeView>("onLoadingRemoveCountProduct", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: HomeView) = mvpView.onLoadingRemoveCountProduct()
    }

    inner class OnErrorRemoveCountProductCommand :
        ViewCommand<HomeView>("onErrorRemoveCountProduct", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: HomeView) = mvpView.onErrorRemoveCountProduct()
    }

    /**
     * The tag string, the strategy class and the method called in apply all have to refer to the
     * same HomeView method. The compiler does not check that the string and the call agree.
     */
    inner class OnSuccessRemoveCountProductCommand :
        ViewCommand<HomeView>("onSuccessRemoveCountProduct", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: HomeView) = mvpView.onSuccessRemoveCountProduct()
    }

}
