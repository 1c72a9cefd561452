/*
 * Sits between a presenter and its attached ProductView instances: each ProductView call is
 * wrapped in a ViewCommand, passed through the viewCommands queue and forwarded to every attached
 * view. Each method follows the same steps: build the command, call beforeApply, return when no
 * view is attached, otherwise call each view and then afterApply. Under OneExecutionStateStrategy,
 * beforeApply puts the command in the queue and afterApply takes it out. A call made while no view
 * is attached therefore waits in the queue and runs once, through the command's apply, when a view
 * attaches.
 */
package uz.aladdin.ui.product.detail

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Implements ProductView itself, so a presenter calls it just as it would a real view;
 * MvpViewState supplies viewCommands, views and hasNotView.
 */
class `ProductView$$State` : MvpViewState<ProductView>(), ProductView {

    /**
     * The command is built before the view check on purpose, because the queued command is the
     * only record of the call if no view is attached yet.
     */
    override fun onLoadingProduct() {
        val command = OnLoadingProductCommand()
        // Must run before the hasNotView check; moving it after the return would silently lose any
        // call made while the screen is detached.
        viewCommands.beforeApply(command)
        // With no view attached the method stops here, skipping afterApply, so the command stays
        // pending in the queue.
        if (hasNotView()) return
        // Every attached view receives the call, so with two views attached both are updated from
        // one presenter call.
        views.forEach() { it.onLoadingProduct() }
        // Takes the delivered command back out of the queue, so a view that attaches later does
        // not see this call a second time.
        viewCommands.afterApply(command)
    }

    override fun onErrorProduct() {
        val command = OnErrorProductCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach() { it.onErrorProduct() }
        viewCommands.afterApply(command)
    }

    override fun onSuccessProduct() {
        val command = OnSuccessProductCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach() { it.onSuccessProduct() }
        viewCommands.afterApply(command)
    }

    override fun onLoadingCart() {
        val command = OnLoadingCartCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach() { it.onLoadingCart() }
        viewCommands.afterApply(command)
    }

    /**
     * The Throwable is stored in the command as well as passed straight on, so a replay after
     * reattach gives the view the same error object.
     */
    override fun onErrorCart(throwable: Throwable) {
        val command = OnErrorCartCommand(throwable)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach() { it.onErrorCart(throwable) }
        viewCommands.afterApply(command)
    }

    override fun onSuccessCart() {
        val command = OnSuccessCartCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach() { it.onSuccessCart() }
        viewCommands.afterApply(command)
    }

    override fun onLoadingCommentList() {
        val command = OnLoadingCommentListCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach() { it.onLoadingCommentList() }
        viewCommands.afterApply(command)
    }

    override fun onErrorCommentList() {
        val command = OnErrorCommentListCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach() { it.onErrorCommentList() }
        viewCommands.afterApply(command)
    }

    override fun onSuccessCommentList() {
        val command = OnSuccessCommentListCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach() { it.onSuccessCommentList() }
        viewCommands.afterApply(command)
    }


    /**
     * A call such as onAddToCartLoading made while the screen is detached is queued and shown once
     * when a view attaches, then removed.
     */
    override fun onAddToCartLoading() {
        val command = OnAddToCartLoadingCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach() { it.onAddToCartLoading() }
        viewCommands.afterApply(command)
    }

    /**
     * Like onErrorCart, this carries its Throwable into the command so a delayed delivery still
     * reports the original failure.
     */
    override fun onAddToCartError(throwable: Throwable) {
        val command = OnAddToCartErrorCommand(throwable)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach() { it.onAddToCartError(throwable) }
        viewCommands.afterApply(command)
    }

    override fun onAddToCartSuccess() {
        val command = OnAddToCartSuccessCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach() { it.onAddToCartSuccess() }
        viewCommands.afterApply(command)
    }

    override fun onLoadingRemoveProduct() {
        val command = OnLoadingRemoveProductCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.onLoadingRemoveProduct() }
        viewCommands.afterApply(command)
    }

    override fun onErrorRemoveProduct() {
        val command = OnErrorRemoveProductCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.onErrorRemoveProduct() }
        viewCommands.afterApply(command)
    }

    override fun onSuccessRemoveProduct() {
        val command = OnSuccessRemoveProductCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.onSuccessRemoveProduct() }
        viewCommands.afterApply(command)
    }

    /**
     * Keeps the same order as every other override: beforeApply, then the view check, then
     * delivery, then afterApply; changing it alters what gets replayed.
     */
    override fun onLoadingRemoveCountProduct() {
        val command = OnLoadingRemoveCountProductCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.onLoadingRemoveCountProduct() }
        viewCommands.afterApply(command)
    }

    override fun onErrorRemoveCountProduct() {
        val command = OnErrorRemoveCountProductCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.onErrorRemoveCountProduct() }
        viewCommands.afterApply(command)
    }

    override fun onSuccessRemoveCountProduct() {
        val command = OnSuccessRemoveCountProductCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.onSuccessRemoveCountProduct() }
        viewCommands.afterApply(command)
    }


    /**
     * Each command's tag is the method name, and its strategy class matches the interface
     * annotation; the queue calls apply to replay the call on a view that attaches later.
     */
    inner class OnLoadingProductCommand : ViewCommand<ProductView>("onLoadingProduct", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProductView) {
            mvpView.onLoadingProduct()
        }
    }

    inner class OnErrorProductCommand : ViewCommand<ProductView>("onErrorProduct", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProductView) {
            mvpView.onErrorProduct()
        }
    }

    inner class OnSuccessProductCommand : ViewCommand<ProductView>("onSuccessProduct", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProductView) {
            mvpView.onSuccessProduct()
        }
    }

    inner class OnLoadingCartCommand : ViewCommand<ProductView>("onLoadingCart", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProductView) {
            mvpView.onLoadingCart()
        }
    }

    /**
     * Holds the Throwable as a property so the queued command can still deliver it after the
     * original call has returned.
     */
    inner class OnErrorCartCommand(val throwable: Throwable) : ViewCommand<ProductView>("onErrorCart", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProductView) {
            mvpView.onErrorCart(throwable)
        }
    }

    inner class OnSuccessCartCommand : ViewCommand<ProductView>("onSuccessCart", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProductView) {
            mvpView.onSuccessCart()
        }
    }

    inner class OnLoadingCommentListCommand : ViewCommand<ProductView>("onLoadingCommentList", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProductView) {
            mvpView.onLoadingCommentList()
        }
    }

    inner class OnErrorCommentListCommand : ViewCommand<ProductView>("onErrorCommentList", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProductView) {
            mvpView.onErrorCommentList()
        }
    }

    inner class OnSuccessCommentListCommand : ViewCommand<ProductView>("onSuccessCommentList", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProductView) {
            mvpView.onSuccessCommentList()
        }
    }

    inner class OnAddToCartLoadingCommand : ViewCommand<ProductView>("onAddToCartLoading", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProductView) {
            mvpView.onAddToCartLoading()
        }
    }

    /**
     * Same pattern as the cart error command: the stored Throwable is what apply passes to the
     * view on replay.
     */
    inner class OnAddToCartErrorCommand(val throwable: Throwable) : ViewCommand<ProductView>("onAddToCartError", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProductView) {
            mvpView.onAddToCartError(throwable)
        }
    }

    inner class OnAddToCartSuccessCommand : ViewCommand<ProductView>("onAddToCartSuccess", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProductView) {
            mvpView.onAddToCartSuccess()
        }
    }


    // Remove Product
    inner class OnLoadingRemoveProductCommand : ViewCommand<ProductView>("onLoadingRemoveProduct", OneExecutionStateStrategy::class.java) {
        /**
         * apply only forwards the call to the given view; any change on screen happens in that
         * view's own implementation.
         */
        override fun apply(mvpView: ProductView) {
            mvpView.onLoadingRemoveProduct()
        }
    }

    inner class OnErrorRemoveProductCommand : ViewCommand<ProductView>("onErrorRemoveProduct", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProductView) {
            mvpView.onErrorRemoveProduct()
        }
    }

    inner class OnSuccessRemoveProductCommand : ViewCommand<ProductView>("onSuccessRemoveProduct", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProductView) {
            mvpView.onSuccessRemoveProduct()
        }
    }

    // Remove count Product
    inner class OnLoadingRemoveCountProductCommand : ViewCommand<ProductView>("onLoadingRemoveCountProduct", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProductView) {
            mvpView.onLoadingRemoveCountProduct()
        }
    }

    inner class OnErrorRemoveCountProductCommand : ViewCommand<ProductView>("onErrorRemoveCountProduct", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProductView) {
            mvpView.onErrorRemoveCountProduct()
        }
    }

    /**
     * Like the other argument-free commands, replaying this one simply repeats the bare success
     * callback on the newly attached view.
     */
    inner class OnSuccessRemoveCountProductCommand : ViewCommand<ProductView>("onSuccessRemoveCountProduct", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProductView) {
            mvpView.onSuccessRemoveCountProduct()
        }
    }


}
