/*
 * Moxy view-state proxy for ProductListView: the presenter calls these methods in place of the
 * real screen. Each method wraps the call in a ViewCommand, registers it with viewCommands,
 * forwards it to every attached view and then marks it applied. Every command uses
 * OneExecutionStateStrategy. A command issued while no view is attached stays queued and is
 * replayed when a view attaches, and a command delivered live is dropped from the queue afterward.
 * The thirteen methods differ only in which view callback they forward and whether they carry a
 * Throwable.
 */
package uz.aladdin.ui.product.list

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `ProductListView$$State` : MvpViewState<ProductListView>(), ProductListView {

    /**
     * Replays onRefreshList on a view when Moxy applies it from the queue, for example when a view
     * attaches later; the string is the command's tag.
     */
    inner class OnRefreshListCommand :
        ViewCommand<ProductListView>("onRefreshList", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: ProductListView) {
            mvpView.onRefreshList()
        }
    }

    override fun onRefreshList() {
        val command = OnRefreshListCommand()
        // This must come before the view check, so the command is queued even when no view is
        // attached.
        viewCommands.beforeApply(command)

        // With no attached view, the method stops here; the queued command reaches the view later
        // through apply.
        if (hasNotView()) return

        // Every attached view receives the call, not just one.
        views.forEach {
            it.onRefreshList()
        }

        // Runs only after a live delivery; under OneExecutionStateStrategy it removes the command
        // so the command is not replayed on the next attach.
        viewCommands.afterApply(command)
    }

    inner class OnLoadingProductListCommand :
        ViewCommand<ProductListView>("onLoadingProductList", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: ProductListView) {
            mvpView.onLoadingProductList()
        }
    }

    override fun onLoadingProductList() {
        val command = OnLoadingProductListCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.onLoadingProductList()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Keeps the throwable so that a queued error can still reach a view that attaches later.
     */
    inner class OnErrorProductListCommand(val throwable: Throwable) :
        ViewCommand<ProductListView>("onErrorProductList", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: ProductListView) {
            mvpView.onErrorProductList(throwable)
        }
    }

    override fun onErrorProductList(throwable: Throwable) {
        // The same throwable object goes into the command and into the direct calls below.
        val command = OnErrorProductListCommand(throwable)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.onErrorProductList(throwable)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Tells a view to read productList again; the command itself carries no data.
     */
    inner class OnSuccessProductListCommand :
        ViewCommand<ProductListView>("onSuccessProductList", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: ProductListView) {
            mvpView.onSuccessProductList()
        }
    }

    override fun onSuccessProductList() {
        val command = OnSuccessProductListCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.onSuccessProductList()
        }

        viewCommands.afterApply(command)
    }

    inner class OnAddToCartLoadingCommand :
        ViewCommand<ProductListView>("onAddToCartLoading", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: ProductListView) {
            mvpView.onAddToCartLoading()
        }
    }

    override fun onAddToCartLoading() {
        val command = OnAddToCartLoadingCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.onAddToCartLoading()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Stores the throwable for delayed delivery, like OnErrorProductListCommand.
     */
    inner class OnAddToCartErrorCommand(val throwable: Throwable) :
        ViewCommand<ProductListView>("onAddToCartError", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: ProductListView) {
            mvpView.onAddToCartError(throwable)
        }
    }

    override fun onAddToCartError(throwable: Throwable) {
        val command = OnAddToCartErrorCommand(throwable)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.onAddToCartError(throwable)
        }

        viewCommands.afterApply(command)
    }

    inner class OnAddToCartSuccessCommand :
        ViewCommand<ProductListView>("onAddToCartSuccess", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: ProductListView) {
            mvpView.onAddToCartSuccess()
        }
    }

    /**
     * Follows the same queue, deliver and clear order as onRefreshList.
     */
    override fun onAddToCartSuccess() {
        val command = OnAddToCartSuccessCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.onAddToCartSuccess()
        }

        viewCommands.afterApply(command)
    }


    inner class OnLoadingRemoveProductCommand :
        ViewCommand<ProductListView>("onLoadingRemoveProduct", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: ProductListView) {
            mvpView.onLoadingRemoveProduct()
        }
    }

    override fun onLoadingRemoveProduct() {
        val command = OnLoadingRemoveProductCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.onLoadingRemoveProduct()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Carries no throwable, matching the view method, which takes no arguments.
     */
    inner class OnErrorRemoveProductCommand :
        ViewCommand<ProductListView>("onErrorRemoveProduct", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: ProductListView) {
            mvpView.onErrorRemoveProduct()
        }
    }

    override fun onErrorRemoveProduct() {
        val command = OnErrorRemoveProductCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.onErrorRemoveProduct()
        }

        viewCommands.afterApply(command)
    }

    inner class OnSuccessRemoveProductCommand :
        ViewCommand<ProductListView>("onSuccessRemoveProduct", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: ProductListView) {
            mvpView.onSuccessRemoveProduct()
        }
    }

    /**
     * If no view is attached, the success stays queued until one attaches.
     */
    override fun onSuccessRemoveProduct() {
        val command = OnSuccessRemoveProductCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.onSuccessRemoveProduct()
        }

        viewCommands.afterApply(command)
    }


    inner class OnLoadingRemoveCountProductCommand :
        ViewCommand<ProductListView>("onLoadingRemoveCountProduct", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: ProductListView) {
            mvpView.onLoadingRemoveCountProduct()
        }
    }

    override fun onLoadingRemoveCountProduct() {
        val command = OnLoadingRemoveCountProductCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.onLoadingRemoveCountProduct()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Argument-free, so a queued error tells a later view only that the quantity change failed.
     */
    inner class OnErrorRemoveCountProductCommand :
        ViewCommand<ProductListView>("onErrorRemoveCountProduct", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: ProductListView) {
            mvpView.onErrorRemoveCountProduct()
        }
    }

    override fun onErrorRemoveCountProduct() {
        val command = OnErrorRemoveCountProductCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.onErrorRemoveCountProduct()
        }

        viewCommands.afterApply(command)
    }

    inner class OnSuccessRemoveCountProductCommand :
        ViewCommand<ProductListView>("onSuccessRemoveCountProduct", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: ProductListView) {
            mvpView.onSuccessRemoveCountProduct()
        }
    }

    /**
     * The last of the thirteen methods, with the same flow: queue, return if no view is attached,
     * forward, then clear.
     */
    override fun onSuccessRemoveCountProduct() {
        val command = OnSuccessRemoveCountProductCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.onSuccessRemoveCountProduct()
        }

        viewCommands.afterApply(command)
    }

}
