/*
 * Stands between the presenter and attached CurrentOrderListView instances, turning each call into
 * a command. Every method follows one pattern: queue the command, stop if no view is attached,
 * else call each attached view, then let the strategy drop or keep the command. All four commands
 * use OneExecutionStateStrategy, so a call made while no view is attached waits in the queue and
 * is applied once to the next view that attaches.
 */
package uz.aladdin.ui.order.current

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `CurrentOrderListView$$State` : MvpViewState<CurrentOrderListView>(), CurrentOrderListView {

    override fun onRefresh() {
        val command = OnRefreshCommand()
        // Queued before the view check so the call is not lost when no view is attached.
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (`view` in views) {
            `view`.onRefresh()
        }
        // For the one-execution strategy this removes the command, so it is not replayed later.
        viewCommands.afterApply(command)
    }

    override fun onLoadingOrderList() {
        val command = OnLoadingOrderListCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (`view` in views) {
            `view`.onLoadingOrderList()
        }
        viewCommands.afterApply(command)
    }

    override fun onErrorOrderList(throwable: Throwable) {
        val command = OnErrorOrderListCommand(throwable)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (`view` in views) {
            `view`.onErrorOrderList(throwable)
        }
        viewCommands.afterApply(command)
    }

    override fun onSuccessOrderList() {
        val command = OnSuccessOrderListCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (`view` in views) {
            `view`.onSuccessOrderList()
        }
        viewCommands.afterApply(command)
    }

    inner class OnRefreshCommand : ViewCommand<CurrentOrderListView?>(
        "onRefresh",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(mvpView: CurrentOrderListView?) {
            mvpView!!.onRefresh()
        }
    }

    inner class OnLoadingOrderListCommand : ViewCommand<CurrentOrderListView?>(
        "onLoadingOrderList",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(mvpView: CurrentOrderListView?) {
            mvpView!!.onLoadingOrderList()
        }
    }

    inner class OnErrorOrderListCommand : ViewCommand<CurrentOrderListView?> {
        /**
         * Stored so the same error reaches the view when a queued command is applied.
         */
        val throwable: Throwable

        constructor(throwable: Throwable) : super(
            "onErrorOrderList",
            OneExecutionStateStrategy::class.java
        ) {
            this.throwable = throwable
        }

        override fun apply(mvpView: CurrentOrderListView?) {
            mvpView!!.onErrorOrderList(throwable)
        }
    }

    inner class OnSuccessOrderListCommand : ViewCommand<CurrentOrderListView?>(
        "onSuccessOrderList",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(mvpView: CurrentOrderListView?) {
            mvpView!!.onSuccessOrderList()
        }
    }
}
