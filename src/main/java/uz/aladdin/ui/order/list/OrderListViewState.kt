/*
 * Sits between OrderListPresenter and any attached OrderListView. Each interface method wraps its
 * call in a ViewCommand, records it in viewCommands, forwards it to every attached view and then
 * lets viewCommands react to the delivery. All four commands use OneExecutionStateStrategy, so
 * Moxy keeps a command only until a view receives it.
 */
package uz.aladdin.ui.order.list

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `OrderListView$$State`: MvpViewState<OrderListView>(), OrderListView {

    /**
     *
     * Refresh content command
     */
    inner class OnRefreshCommand: ViewCommand<OrderListView>("onRefresh", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: OrderListView) {
            mvpView.onRefresh()
        }
    }
    override fun onRefresh() {
        val command = OnRefreshCommand()

        viewCommands.beforeApply(command)
        // With no view attached, the method stops here after beforeApply has queued the command,
        // so the command can be delivered when a view attaches.
        if( hasNotView() )return
        for( view in views ) view.onRefresh()
        // afterApply runs only after the loop has reached the attached views. Under this strategy
        // it drops the command, so the command is not replayed.
        viewCommands.afterApply(command)
    }

    /**
     * Get order list callback command
     */
    inner class OnLoadingOrderListCommand: ViewCommand<OrderListView>("onLoadingOrderList", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: OrderListView) {
            mvpView.onLoadingOrderList()
        }
    }
    override fun onLoadingOrderList() {
        val command = OnLoadingOrderListCommand()

        viewCommands.beforeApply(command)
        if( hasNotView() )return
        for( view in views ) view.onLoadingOrderList()
        viewCommands.afterApply(command)
    }

    /**
     * The throwable is stored in the command so that a queued error reaches the view with the same
     * value.
     */
    inner class OnErrorOrderListCommand(val throwable: Throwable): ViewCommand<OrderListView>("onErrorOrderList", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: OrderListView) {
            mvpView.onErrorOrderList(throwable)
        }
    }
    override fun onErrorOrderList(throwable: Throwable) {
        val command = OnErrorOrderListCommand(throwable)

        viewCommands.beforeApply(command)
        if( hasNotView() )return
        for( view in views ) view.onErrorOrderList(throwable)
        viewCommands.afterApply(command)
    }

    inner class OnSuccessOrderListCommand: ViewCommand<OrderListView>("onSuccessOrderList", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: OrderListView) {
            mvpView.onSuccessOrderList()
        }
    }
    override fun onSuccessOrderList() {
        val command = OnSuccessOrderListCommand()

        viewCommands.beforeApply(command)
        if( hasNotView() )return
        for( view in views ) view.onSuccessOrderList()
        viewCommands.afterApply(command)
    }
}
