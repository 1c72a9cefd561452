/*
 * Relays each OrderDetailView call to every attached view and records it in Moxy's viewCommands
 * queue. Each method builds a command object, passes it to beforeApply, and returns early if no
 * view is attached. Otherwise it calls every view, then afterApply. The inner command classes
 * replay the same call on a view when apply is run.
 */
package uz.aladdin.ui.order.detail

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `OrderDetailView$$State` : MvpViewState<OrderDetailView>(),
    OrderDetailView {

    override fun onLoadingOrderDetail() {

        val viewCommand: ViewCommand<OrderDetailView> = OnLoadingOrderDetailCommand()
        viewCommands.beforeApply(viewCommand)
        // With no view attached, the command stays queued after beforeApply and afterApply is
        // skipped, so a view that attaches later still receives it once under
        // OneExecutionStateStrategy.
        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.onLoadingOrderDetail()
        }

        // Lets the strategy drop the command once delivered, so views attached later do not get it
        // again.
        viewCommands.afterApply(viewCommand)
    }

    override fun onErrorOrderDetail(throwable: Throwable) {

        val viewCommand: ViewCommand<OrderDetailView> = OnErrorOrderDetailCommand(throwable)
        viewCommands.beforeApply(viewCommand)
        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.onErrorOrderDetail(throwable)
        }

        viewCommands.afterApply(viewCommand)
    }

    override fun onSuccessOrderDetail() {

        val viewCommand: ViewCommand<OrderDetailView> = OnSuccessOrderDetailCommand()
        viewCommands.beforeApply(viewCommand)
        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.onSuccessOrderDetail()
        }

        viewCommands.afterApply(viewCommand)
    }

    inner class OnLoadingOrderDetailCommand :
        ViewCommand<OrderDetailView>("onLoadingOrderDetail", OneExecutionStateStrategy::class.java) {

        override fun apply(view: OrderDetailView) {
            view.onLoadingOrderDetail()
        }
    }

    /**
     * Keeps the throwable so a replay passes the same error the presenter reported.
     */
    inner class OnErrorOrderDetailCommand(val throwable: Throwable) :
        ViewCommand<OrderDetailView>("onErrorOrderDetail", OneExecutionStateStrategy::class.java) {

        override fun apply(view: OrderDetailView) {
            view.onErrorOrderDetail(throwable)
        }
    }

    inner class OnSuccessOrderDetailCommand :
        ViewCommand<OrderDetailView>("onSuccessOrderDetail", OneExecutionStateStrategy::class.java) {

        override fun apply(view: OrderDetailView) {
            view.onSuccessOrderDetail()
        }
    }
}
