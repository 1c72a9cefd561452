/*
 * Implements FilterView as a Moxy view state that turns each call into a command object and passes
 * it through viewCommands. Each method first registers its command with beforeApply. If no view is
 * attached, it stops there. Otherwise it calls the same method on every attached view and then
 * calls afterApply. The inner command classes hold the method name and the strategy, and apply the
 * call to one view when the queue delivers them later.
 */
package uz.aladdin.ui.product.filter

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

open class `FilterView$$State` : MvpViewState<FilterView>(), FilterView {
    override fun onLoadingFilterElements() {
        val command: ViewCommand<FilterView> = OnLoadingFilterElementsCommand()
        viewCommands.beforeApply(command)
        // With no view attached, afterApply is skipped and the command stays queued. The
        // one-execution strategy can then deliver it to the next view that attaches.
        if (hasNotView()) return
        for (view in views) {
            view.onLoadingFilterElements()
        }
        viewCommands.afterApply(command)
    }

    override fun onErrorFilterElements() {
        val command: ViewCommand<FilterView> = OnErrorFilterElementsCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.onErrorFilterElements()
        }
        viewCommands.afterApply(command)
    }

    override fun onSuccessFilterElements() {
        val command: ViewCommand<FilterView> = OnSuccessFilterElementsCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.onSuccessFilterElements()
        }
        viewCommands.afterApply(command)
    }

    inner class OnSuccessFilterElementsCommand :
        ViewCommand<FilterView>("onSuccessFilterElements", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: FilterView) {
            mvpView.onSuccessFilterElements()
        }
    }

    inner class OnErrorFilterElementsCommand :
        ViewCommand<FilterView>("onErrorFilterElements", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: FilterView) {
            mvpView.onErrorFilterElements()
        }
    }

    inner class OnLoadingFilterElementsCommand :
        ViewCommand<FilterView>("onLoadingFilterElements", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: FilterView) {
            mvpView.onLoadingFilterElements()
        }
    }
}
