/*
 * Implements SearchListView as the object the presenter calls in place of a real view. Each of the
 * fifteen methods wraps its call and arguments in a ViewCommand, registers it with viewCommands,
 * forwards the call to every attached view, then reports it as applied. The command object is what
 * lets a call reach a view that attaches later, under the strategy named in the command, which is
 * OneExecutionStateStrategy for all of them here.
 */
package uz.aladdin.ui.product.search

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy
import uz.aladdin.models.product.BarcodeResponse

/**
 * Acts as the presenter's viewState, so the presenter can call it whether or not a view is
 * attached.
 */
open class `SearchListView$$State` : MvpViewState<SearchListView>(), SearchListView {

    /**
     * Holds one onLoadingProductList call as an object that viewCommands can queue and later run
     * against a view through apply.
     */
    inner class OnLoadingProductListCommand : ViewCommand<SearchListView>("onLoadingProductList", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: SearchListView) {
            mvpView.onLoadingProductList()
        }
    }


    override fun onLoadingProductList() {
        val command =  OnLoadingProductListCommand()
        // Registering before the view check lets the command stay queued when no view is attached.
        viewCommands.beforeApply(command)

        // With no view attached the method stops here, leaving the command in viewCommands without
        // marking it applied, so it runs once a view attaches.
        if (hasNotView()) return

        // Calls the view method directly rather than through command.apply; the effect is the
        // same.
        for (view in views) {
            view.onLoadingProductList()
        }

        // Reporting the command as applied lets OneExecutionStateStrategy remove it, so a view
        // attaching later does not get this loading call again.
        viewCommands.afterApply(command)
    }

    /**
     * The throwable is stored so a delayed delivery passes the same error object.
     */
    inner class OnErrorProductListCommand(val throwable: Throwable) : ViewCommand<SearchListView>("onErrorProductList", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: SearchListView) {
            mvpView.onErrorProductList(throwable)
        }
    }


    override fun onErrorProductList(throwable: Throwable) {
        val command =  OnErrorProductListCommand(throwable)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.onErrorProductList(throwable)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Carries no data, so a queued success holds no copy of the product list.
     */
    inner class OnSuccessProductListCommand : ViewCommand<SearchListView>("onSuccessProductList", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: SearchListView) {
            mvpView.onSuccessProductList()
        }
    }


    /**
     * Same register, check, forward and complete order as onLoadingProductList.
     */
    override fun onSuccessProductList() {
        val command =  OnSuccessProductListCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.onSuccessProductList()
        }

        viewCommands.afterApply(command)

    }

    /**
     * Barcode commands use the same single-delivery strategy as the list commands.
     */
    inner class OnLoadingBarcodeCommand : ViewCommand<SearchListView>("onLoadingBarcode", OneExecutionStateStrategy::class.java){
        override fun apply(mvpView: SearchListView) {
           mvpView.onLoadingBarcode()
        }
    }

    override fun onLoadingBarcode() {
        val command = OnLoadingBarcodeCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.onLoadingBarcode()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Carries no throwable, unlike OnErrorProductListCommand, so the view never receives the
     * failure reason.
     */
    inner class OnErrorBarcodeCommand : ViewCommand<SearchListView>("onErrorBarcode", OneExecutionStateStrategy::class.java){
        override fun apply(mvpView: SearchListView) {
            mvpView.onErrorBarcode()
        }
    }

    override fun onErrorBarcode() {
        val command = OnErrorBarcodeCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.onErrorBarcode()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Keeps the lookup response so a view that attaches late still receives it.
     */
    inner class OnSuccessBarcodeCommand(val elem: BarcodeResponse.DataResponse) : ViewCommand<SearchListView>("onSuccessBarcode", OneExecutionStateStrategy::class.java){
        override fun apply(mvpView: SearchListView) {
            mvpView.onSuccessBarcode(elem)
        }
    }

    /**
     * elem goes unchanged both into the command and to each attached view.
     */
    override fun onSuccessBarcode(elem: BarcodeResponse.DataResponse) {
        val command =  OnSuccessBarcodeCommand(elem)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.onSuccessBarcode(elem)
        }

        viewCommands.afterApply(command)
    }

    /**
     * The add, remove and quantity commands from here on take no arguments, so a queued one
     * records only which event happened.
     */
    inner class OnLoadingAddProductCommand: ViewCommand<SearchListView>("onLoadingAddProduct", OneExecutionStateStrategy::class.java){
        override fun apply(mvpView: SearchListView) {
            mvpView.onLoadingAddProduct()
        }
    }

    override fun onLoadingAddProduct() {
        val command =  OnLoadingAddProductCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.onLoadingAddProduct()
        }

        viewCommands.afterApply(command)

    }

    inner class OnErrorAddProductCommand: ViewCommand<SearchListView>("onErrorAddProduct", OneExecutionStateStrategy::class.java){
        override fun apply(mvpView: SearchListView) {
            mvpView.onErrorAddProduct()
        }

    }
    /**
     * If no view is attached, this error waits in viewCommands like any other command.
     */
    override fun onErrorAddProduct() {
        val command =  OnErrorAddProductCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.onErrorAddProduct()
        }

        viewCommands.afterApply(command)

    }

    inner class  OnSuccessAddProductCommand: ViewCommand<SearchListView>("onSuccessAddProduct", OneExecutionStateStrategy::class.java){
        override fun apply(mvpView: SearchListView) {
            mvpView.onSuccessAddProduct()
        }

    }
    override fun onSuccessAddProduct() {
        val command =  OnSuccessAddProductCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.onSuccessAddProduct()
        }

        viewCommands.afterApply(command)

    }

    /**
     * Each command passes its own method name as the tag, so the remove commands stay distinct
     * from the add commands.
     */
    inner class OnLoadingRemoveProductCommand: ViewCommand<SearchListView>("onLoadingRemoveProduct", OneExecutionStateStrategy::class.java){
        override fun apply(mvpView: SearchListView) {
            mvpView.onLoadingRemoveProduct()
        }
    }

    override fun onLoadingRemoveProduct() {
        val command =  OnLoadingRemoveProductCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.onLoadingRemoveProduct()
        }

        viewCommands.afterApply(command)

    }

    inner class OnErrorRemoveProductCommand: ViewCommand<SearchListView>("onErrorRemoveProduct", OneExecutionStateStrategy::class.java){
        override fun apply(mvpView: SearchListView) {
            mvpView.onErrorRemoveProduct()
        }
    }

    override fun onErrorRemoveProduct() {
        val command =  OnErrorRemoveProductCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.onErrorRemoveProduct()
        }

        viewCommands.afterApply(command)

    }

    inner class OnSuccessRemoveProductCommand: ViewCommand<SearchListView>("onSuccessRemoveProduct", OneExecutionStateStrategy::class.java){
        override fun apply(mvpView: SearchListView) {
            mvpView.onSuccessRemoveProduct()
        }
    }

    /**
     * A success queued while no view is attached is delivered once on attach, even if the removal
     * happened long before.
     */
    override fun onSuccessRemoveProduct() {
        val command =  OnSuccessRemoveProductCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.onSuccessRemoveProduct()
        }

        viewCommands.afterApply(command)

    }

    /**
     * Quantity removal has its own commands, separate from whole-entry removal, matching the
     * separate view methods.
     */
    inner class OnLoadingRemoveCountProductCommand: ViewCommand<SearchListView>("onLoadingRemoveCountProduct", OneExecutionStateStrategy::class.java){
        override fun apply(mvpView: SearchListView) {
            mvpView.onLoadingRemoveCountProduct()
        }
    }

    override fun onLoadingRemoveCountProduct() {
        val command =  OnLoadingRemoveCountProductCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.onLoadingRemoveCountProduct()
        }

        viewCommands.afterApply(command)

    }

    inner class OnErrorRemoveCountProductCommand: ViewCommand<SearchListView>("onErrorRemoveCountProduct", OneExecutionStateStrategy::class.java){
        override fun apply(mvpView: SearchListView) {
            mvpView.onErrorRemoveCountProduct()
        }

    }
    override fun onErrorRemoveCountProduct() {
        val command =  OnErrorRemoveCountProductCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.onErrorRemoveCountProduct()
        }

        viewCommands.afterApply(command)

    }

    inner class OnSuccessRemoveCountProductCommand: ViewCommand<SearchListView>("onSuccessRemoveCountProduct", OneExecutionStateStrategy::class.java){
        override fun apply(mvpView: SearchListView) {
            mvpView.onSuccessRemoveCountProduct()
        }
    }

    /**
     * Last of the fifteen forwarding methods; a new method added to SearchListView needs a command
     * class and method pair here, or this class no longer compiles as a SearchListView.
     */
    override fun onSuccessRemoveCountProduct() {
        val command =  OnSuccessRemoveCountProductCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.onSuccessRemoveCountProduct()
        }

        // Reached only when a view was attached; the early return above skips afterApply.
        viewCommands.afterApply(command)
    }
}
