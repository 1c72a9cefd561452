/*
 * Implements CartListView as a Moxy view state that stands between the presenter and any attached
 * screens. Each interface method wraps its call and arguments in a matching inner command and
 * hands it to viewCommands. It then forwards the call to each attached view and reports the
 * command applied. All commands use OneExecutionStateStrategy, so a command issued while no view
 * is attached waits in the queue and is delivered once on the next attach. A command delivered
 * directly is dropped from the queue right away. The inner command classes let a queued call be
 * replayed later with the same arguments.
 */
package uz.aladdin.ui.cart

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

import uz.aladdin.models.cart.CartProduct
import uz.aladdin.models.cart.PromocodeCheckResponse

/**
 * Provided by CartListPresenter$$ViewStateProvider.
 */
class `CartListView$$State` : MvpViewState<CartListView>(), CartListView {
    override fun onRefreshCartList() {
        // Capturing the call as a command object first lets it be stored and replayed if no view
        // is attached yet.
        val onRefreshCartListCommand = OnRefreshCartListCommand()
        // beforeApply must come before the early return, because it is what queues the command for
        // later views. Skipping it would lose calls made while the screen is detached.
        viewCommands.beforeApply(onRefreshCartListCommand)
        // With no view attached, the method stops here and leaves the command queued. afterApply
        // is not called, so the command stays for the next attach.
        if (hasNotView()) return
        // Every attached view gets the call, not only the first one.
        for (view in views) view.onRefreshCartList()
        // Reports the direct delivery, so the one-execution strategy removes the command and a
        // later attach does not run it a second time.
        viewCommands.afterApply(onRefreshCartListCommand)
    }

    /**
     * Loading, success and other argument-free calls follow the same four steps with a command
     * that has no fields.
     */
    override fun onLoadingCartList() {
        val onLoadingCartListCommand = OnLoadingCartListCommand()
        viewCommands.beforeApply(onLoadingCartListCommand)
        if (hasNotView()) return
        for (view in views) view.onLoadingCartList()
        viewCommands.afterApply(onLoadingCartListCommand)
    }

    override fun onErrorCartList(throwable: Throwable) {
        // The throwable is stored in the command, so an error raised while detached reaches the
        // view with the same exception on attach.
        val onErrorCartListCommand = OnErrorCartListCommand(throwable)
        viewCommands.beforeApply(onErrorCartListCommand)
        if (hasNotView()) return
        for (view in views) view.onErrorCartList(throwable)
        viewCommands.afterApply(onErrorCartListCommand)
    }

    override fun onSuccessCartList() {
        val onSuccessCartListCommand = OnSuccessCartListCommand()
        viewCommands.beforeApply(onSuccessCartListCommand)
        if (hasNotView()) return
        for (view in views) view.onSuccessCartList()
        viewCommands.afterApply(onSuccessCartListCommand)
    }

    override fun onLoadingRemoveProduct() {
        val onLoadingRemoveProductCommand = OnLoadingRemoveProductCommand()
        viewCommands.beforeApply(onLoadingRemoveProductCommand)
        if (hasNotView()) return
        for (view in views) view.onLoadingRemoveProduct()
        viewCommands.afterApply(onLoadingRemoveProductCommand)
    }

    override fun onErrorRemoveProduct(throwable: Throwable) {
        val onErrorRemoveProductCommand = OnErrorRemoveProductCommand(throwable)
        viewCommands.beforeApply(onErrorRemoveProductCommand)
        if (hasNotView()) return
        for (view in views) view.onErrorRemoveProduct(throwable)
        viewCommands.afterApply(onErrorRemoveProductCommand)
    }

    override fun onSuccessRemoveProduct(cartProduct: CartProduct) {
        // The removed product travels inside the command, so a deferred delivery still tells the
        // view which product it was.
        val onSuccessRemoveProductCommand = OnSuccessRemoveProductCommand(cartProduct)
        viewCommands.beforeApply(onSuccessRemoveProductCommand)
        if (hasNotView()) return
        for (view in views) view.onSuccessRemoveProduct(cartProduct)
        viewCommands.afterApply(onSuccessRemoveProductCommand)
    }

    override fun onLoadingRemoveCountProduct() {
        val onLoadingRemoveCountProductCommand = OnLoadingRemoveCountProductCommand()
        viewCommands.beforeApply(onLoadingRemoveCountProductCommand)
        if (hasNotView()) return
        for (view in views) view.onLoadingRemoveCountProduct()
        viewCommands.afterApply(onLoadingRemoveCountProductCommand)
    }

    /**
     * Accepts a null throwable, as CartListView declares, and stores and passes on the null
     * unchanged.
     */
    override fun onErrorRemoveCountProduct(throwable: Throwable?) {
        val onErrorRemoveCountProductCommand = OnErrorRemoveCountProductCommand(throwable)
        viewCommands.beforeApply(onErrorRemoveCountProductCommand)
        if (hasNotView()) return
        for (view in views) view.onErrorRemoveCountProduct(throwable)
        viewCommands.afterApply(onErrorRemoveCountProductCommand)
    }

    /**
     * Same flow as onSuccessRemoveProduct but for a quantity decrease. The product passed is the
     * one the presenter was given, not a reread copy.
     */
    override fun onSuccessRemoveCountProduct(cartProduct: CartProduct) {
        val onSuccessRemoveCountProductCommand = OnSuccessRemoveCountProductCommand(cartProduct)
        viewCommands.beforeApply(onSuccessRemoveCountProductCommand)
        if (hasNotView()) return
        for (view in views) view.onSuccessRemoveCountProduct(cartProduct)
        viewCommands.afterApply(onSuccessRemoveCountProductCommand)
    }

    /**
     * Add-product commands use the same flow, but their success call carries no product, unlike
     * the removal success calls.
     */
    override fun onLoadingAddProduct() {
        val onLoadingAddProductCommand = OnLoadingAddProductCommand()
        viewCommands.beforeApply(onLoadingAddProductCommand)
        if (hasNotView()) return
        for (view in views) view.onLoadingAddProduct()
        viewCommands.afterApply(onLoadingAddProductCommand)
    }

    override fun onErrorAddProduct(throwable: Throwable?) {
        val onErrorAddProductCommand = OnErrorAddProductCommand(throwable)
        viewCommands.beforeApply(onErrorAddProductCommand)
        if (hasNotView()) return
        for (view in views) view.onErrorAddProduct(throwable)
        viewCommands.afterApply(onErrorAddProductCommand)
    }

    override fun onSuccessAddProduct() {
        val onSuccessAddProductCommand = OnSuccessAddProductCommand()
        viewCommands.beforeApply(onSuccessAddProductCommand)
        if (hasNotView()) return
        for (view in views) view.onSuccessAddProduct()
        viewCommands.afterApply(onSuccessAddProductCommand)
    }

    /**
     * Sent at most once per clear chain, since the presenter shows it only for the first removal.
     */
    override fun onLoadingClear() {
        val onLoadingClearCommand = OnLoadingClearCommand()
        viewCommands.beforeApply(onLoadingClearCommand)
        if (hasNotView()) return
        for (view in views) view.onLoadingClear()
        viewCommands.afterApply(onLoadingClearCommand)
    }

    override fun onErrorClear(throwable: Throwable?) {
        // Also carries the bare Throwable the presenter sends when clear starts on an empty list.
        val onErrorClearCommand = OnErrorClearCommand(throwable)
        viewCommands.beforeApply(onErrorClearCommand)
        if (hasNotView()) return
        for (view in views) view.onErrorClear(throwable)
        viewCommands.afterApply(onErrorClearCommand)
    }

    override fun onSuccessClear() {
        val onSuccessClearCommand = OnSuccessClearCommand()
        viewCommands.beforeApply(onSuccessClearCommand)
        if (hasNotView()) return
        for (view in views) view.onSuccessClear()
        viewCommands.afterApply(onSuccessClearCommand)
    }

    override fun onLoadingPromocode() {
        val onLoadingPromocodeCommand = OnLoadingPromocodeCommand()
        viewCommands.beforeApply(onLoadingPromocodeCommand)
        if (hasNotView()) return
        for (view in views) view.onLoadingPromocode()
        viewCommands.afterApply(onLoadingPromocodeCommand)
    }

    override fun onErrorPromocode(throwable: Throwable?) {
        val onErrorPromocodeCommand = OnErrorPromocodeCommand(throwable)
        viewCommands.beforeApply(onErrorPromocodeCommand)
        if (hasNotView()) return
        for (view in views) view.onErrorPromocode(throwable)
        viewCommands.afterApply(onErrorPromocodeCommand)
    }

    override fun onSuccessPromocode(promocodeCheckResponse: PromocodeCheckResponse?) {
        // The nullable response is queued as given, so a deferred promocode result reaches the
        // view unchanged.
        val onSuccessPromocodeCommand = OnSuccessPromocodeCommand(promocodeCheckResponse)
        viewCommands.beforeApply(onSuccessPromocodeCommand)
        if (hasNotView()) return
        for (view in views) view.onSuccessPromocode(promocodeCheckResponse)
        viewCommands.afterApply(onSuccessPromocodeCommand)
    }


    /**
     * The string is the command's tag and the class is its queue strategy. Every command here uses
     * OneExecutionStateStrategy, so none is kept after one delivery.
     */
    inner class OnRefreshCartListCommand : ViewCommand<CartListView>(
            "onRefreshCartList",
            OneExecutionStateStrategy::class.java
    ) {
        /**
         * Replays the call on one view when a queued command is delivered to a view that attaches
         * later.
         */
        override fun apply(view: CartListView) {
            view.onRefreshCartList()
        }
    }

    inner class OnLoadingCartListCommand : ViewCommand<CartListView>(
            "onLoadingCartList",
            OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: CartListView) {
            view.onLoadingCartList()
        }
    }

    /**
     * Keeps the exception as a property so a replay passes the same instance.
     */
    inner class OnErrorCartListCommand(val throwable: Throwable) : ViewCommand<CartListView>(
            "onErrorCartList",
            OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: CartListView) {
            view.onErrorCartList(throwable)
        }
    }

    inner class OnSuccessCartListCommand : ViewCommand<CartListView>(
            "onSuccessCartList",
            OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: CartListView) {
            view.onSuccessCartList()
        }
    }

    inner class OnLoadingRemoveProductCommand : ViewCommand<CartListView>(
            "onLoadingRemoveProduct",
            OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: CartListView) {
            view.onLoadingRemoveProduct()
        }
    }

    inner class OnErrorRemoveProductCommand(val throwable: Throwable) : ViewCommand<CartListView>(
            "onErrorRemoveProduct",
            OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: CartListView) {
            view.onErrorRemoveProduct(throwable)
        }
    }

    /**
     * Holds the product so a replay passes the object the presenter sent.
     */
    inner class OnSuccessRemoveProductCommand(val cartProduct: CartProduct):
            ViewCommand<CartListView>(
                    "onSuccessRemoveProduct",
                    OneExecutionStateStrategy::class.java
            ) {
        override fun apply(view: CartListView) {
            view.onSuccessRemoveProduct(cartProduct)
        }
    }

    inner class OnLoadingRemoveCountProductCommand : ViewCommand<CartListView>(
            "onLoadingRemoveCountProduct",
            OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: CartListView) {
            view.onLoadingRemoveCountProduct()
        }
    }

    /**
     * Nullable like the interface parameter, unlike OnErrorCartListCommand and
     * OnErrorRemoveProductCommand.
     */
    inner class OnErrorRemoveCountProductCommand(val throwable: Throwable?) : ViewCommand<CartListView>(
            "onErrorRemoveCountProduct",
            OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: CartListView) {
            view.onErrorRemoveCountProduct(throwable)
        }
    }

    /**
     * Pairs with OnSuccessRemoveProductCommand but has its own tag, so the two are queued as
     * separate commands.
     */
    inner class OnSuccessRemoveCountProductCommand(val cartProduct: CartProduct):
            ViewCommand<CartListView>(
                    "onSuccessRemoveCountProduct",
                    OneExecutionStateStrategy::class.java
            ) {
        override fun apply(view: CartListView) {
            view.onSuccessRemoveCountProduct(cartProduct)
        }
    }

    inner class OnLoadingAddProductCommand : ViewCommand<CartListView>(
            "onLoadingAddProduct",
            OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: CartListView) {
            view.onLoadingAddProduct()
        }
    }

    inner class OnErrorAddProductCommand(val throwable: Throwable?) : ViewCommand<CartListView>(
            "onErrorAddProduct",
            OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: CartListView) {
            view.onErrorAddProduct(throwable)
        }
    }

    inner class OnSuccessAddProductCommand : ViewCommand<CartListView>(
            "onSuccessAddProduct",
            OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: CartListView) {
            view.onSuccessAddProduct()
        }
    }

    /**
     * Carries no data, so its replay only repeats the loading signal.
     */
    inner class OnLoadingClearCommand : ViewCommand<CartListView>(
            "onLoadingClear",
            OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: CartListView) {
            view.onLoadingClear()
        }
    }

    inner class OnErrorClearCommand(val throwable: Throwable?) : ViewCommand<CartListView>(
            "onErrorClear",
            OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: CartListView) {
            view.onErrorClear(throwable)
        }
    }

    /**
     * Replays the end-of-clear signal that the presenter sends once the reread cart list is empty.
     */
    inner class OnSuccessClearCommand : ViewCommand<CartListView>(
            "onSuccessClear",
            OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: CartListView) {
            view.onSuccessClear()
        }
    }

    inner class OnLoadingPromocodeCommand : ViewCommand<CartListView>(
            "onLoadingPromocode",
            OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: CartListView) {
            view.onLoadingPromocode()
        }
    }

    inner class OnErrorPromocodeCommand(val throwable: Throwable?) : ViewCommand<CartListView>(
            "onErrorPromocode",
            OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: CartListView) {
            view.onErrorPromocode(throwable)
        }
    }

    /**
     * Holds the possibly null promocode result for replay.
     */
    inner class OnSuccessPromocodeCommand(val promocodeCheckResponse: PromocodeCheckResponse?) : ViewCommand<CartListView>(
            "onSuccessPromocode",
            OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: CartListView) {
            view.onSuccessPromocode(promocodeCheckResponse)
        }
    }

}
