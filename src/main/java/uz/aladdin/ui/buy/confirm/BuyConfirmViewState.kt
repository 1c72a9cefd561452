/*
 * Relays each BuyConfirmView call to the attached views through Moxy's view-command queue. Every
 * override wraps its arguments in a command object, passes it to viewCommands.beforeApply, applies
 * it to each attached view, then calls afterApply. Under OneExecutionStateStrategy the command is
 * queued on beforeApply and dropped on afterApply, so it runs only once per call. A call made
 * while no view is attached stays queued until a view attaches.
 */
package uz.aladdin.ui.buy.confirm

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy
import uz.aladdin.models.order.Order
import uz.aladdin.models.order.OrderAddResponse

/**
 * Moxy's view-state proxy for BuyConfirmView: presenters call this object instead of the screen,
 * and it decides when the screen receives each call.
 */
class `BuyConfirmView$$State` : MvpViewState<BuyConfirmView>(), BuyConfirmView {


    override fun onLoadingAddOrder() {
        val command = OnLoadingAddOrderCommand()
        viewCommands.beforeApply(command)

        // Returning here skips afterApply, so the command stays in the queue and is replayed once
        // a view attaches.
        if (hasNotView()) return

        views.forEach {
            command.apply(it)
        }

        // Under the one-execution strategy this removes the command, so a view that attaches later
        // does not see it again.
        viewCommands.afterApply(command)
    }

    /**
     * Command objects carry the method name and strategy class to the queue; apply forwards the
     * call to one view.
     */
    inner class OnLoadingAddOrderCommand : ViewCommand<BuyConfirmView>(
        "onLoadingAddOrder", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(mvpView: BuyConfirmView) {
            mvpView.onLoadingAddOrder()
        }
    }


    override fun onErrorAddOrder(throwable: Throwable) {
        val command = OnErrorAddOrderCommand(throwable)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            command.apply(it)
        }

        viewCommands.afterApply(command)
    }

    /**
     * The throwable is kept on the command so that a delayed replay delivers the same error the
     * presenter reported.
     */
    inner class OnErrorAddOrderCommand(@JvmField val throwable: Throwable) : ViewCommand<BuyConfirmView>(
        "onErrorAddOrder", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(mvpView: BuyConfirmView) {
            mvpView.onErrorAddOrder(throwable)
        }
    }


    override fun onSuccessAddOrder(elem: OrderAddResponse) {
        val command = OnSuccessAddOrderCommand(elem)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            command.apply(it)
        }

        viewCommands.afterApply(command)
    }

    /**
     * The add-order response travels inside the command, so a view that attaches later still
     * receives the server's result.
     */
    inner class OnSuccessAddOrderCommand(@JvmField val elem: OrderAddResponse) : ViewCommand<BuyConfirmView>(
        "onSuccessAddOrder", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(mvpView: BuyConfirmView) {
            mvpView.onSuccessAddOrder(elem)
        }
    }


    override fun onLoadingOrderDetail() {
        val command = OnLoadingOrderDetailCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            command.apply(it)
        }

        viewCommands.afterApply(command)
    }

    inner class OnLoadingOrderDetailCommand : ViewCommand<BuyConfirmView>(
        "onLoadingOrderDetail", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(mvpView: BuyConfirmView) {
            mvpView.onLoadingOrderDetail()
        }
    }


    override fun onErrorOrderDetail() {
        val command = OnErrorOrderDetailCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            command.apply(it)
        }

        viewCommands.afterApply(command)
    }

    inner class OnErrorOrderDetailCommand : ViewCommand<BuyConfirmView>(
        "onErrorOrderDetail", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(mvpView: BuyConfirmView) {
            mvpView.onErrorOrderDetail()
        }
    }


    override fun onSuccessOrderDetail(elem: Order) {
        val command = OnSuccessOrderDetailCommand(elem)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            command.apply(it)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Holds the loaded order until the command is applied, for the same queued-replay reason.
     */
    inner class OnSuccessOrderDetailCommand(@JvmField val elem: Order) : ViewCommand<BuyConfirmView>(
        "onSuccessOrderDetail", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(mvpView: BuyConfirmView) {
            mvpView.onSuccessOrderDetail(elem)
        }
    }

}
