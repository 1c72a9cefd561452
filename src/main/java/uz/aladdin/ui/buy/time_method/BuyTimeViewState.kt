/*
 * Stands between a presenter and its attached BuyTimeView instances, turning each call into a
 * named command object. Each override records the command, forwards the call to every attached
 * view, and then marks it applied. Each command class keeps its arguments so the call can be
 * replayed later.
 */
package uz.aladdin.ui.buy.time_method

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy
import uz.aladdin.models.buy.TimeMethod

class `BuyTimeView$$State` : MvpViewState<BuyTimeView>(), BuyTimeView {

    override fun onLoadingTimeMethods() {
        val command = OnLoadingTimeMethodsCommand()
        // The command is recorded before the view check. With no view attached, the early return
        // skips afterApply, so under the one-execution strategy the command stays queued and is
        // delivered once when a view attaches.
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.onLoadingTimeMethods()
        viewCommands.afterApply(command)
    }

    inner class OnLoadingTimeMethodsCommand :
        ViewCommand<BuyTimeView>("onLoadingTimeMethods", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: BuyTimeView) = mvpView.onLoadingTimeMethods()
    }

    override fun onErrorTimeMethods(throwable: Throwable){
        val command = OnErrorTimeMethodsCommand(throwable)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.onErrorTimeMethods(throwable)
        viewCommands.afterApply(command)
    }

    /**
     * Keeps the throwable so that a replay passes the same error.
     */
    inner class OnErrorTimeMethodsCommand(val throwable: Throwable) :
        ViewCommand<BuyTimeView>("onErrorTimeMethods", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: BuyTimeView) = mvpView.onErrorTimeMethods(throwable)
    }

    override fun onSuccessTimeMethods(elem: TimeMethod.DetailsResponse) {
        val command = OnSuccessTimeMethodsCommand(elem)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.onSuccessTimeMethods(elem)
        viewCommands.afterApply(command)
    }

    inner class OnSuccessTimeMethodsCommand(val elem: TimeMethod.DetailsResponse) :
        ViewCommand<BuyTimeView>("onSuccessTimeMethods", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: BuyTimeView) = mvpView.onSuccessTimeMethods(elem)
    }
}
