/*
 * Sits between the presenter and its attached views. Each call is wrapped in a command and
 * recorded with beforeApply. It is then forwarded to every attached view and closed with
 * afterApply. Under the one-execution strategy, a command stays queued only until it has been
 * applied once.
 */
package uz.aladdin.ui.buy.address

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `BuyAddressView$$State`: MvpViewState<BuyAddressView>(), BuyAddressView {
    /**
     * Each command replays its call onto a view that attaches later.
     */
    inner class OnLoadingProfileCommand : ViewCommand<BuyAddressView>("onLoadingProfile", OneExecutionStateStrategy::class.java)  {
        override fun apply(mvpView: BuyAddressView) {
            mvpView.onLoadingProfile()
        }
    }

    override fun onLoadingProfile() {
        val command = OnLoadingProfileCommand()
        viewCommands.beforeApply(command)

        // With no view attached, the command stays queued, so the next view to attach still
        // receives it once.
        if (hasNotView()) return

        for (view in views) {
            view.onLoadingProfile()
        }

        viewCommands.afterApply(command)
    }

    
    /**
     * Keeps the throwable so that a delayed replay passes the same error.
     */
    inner class OnErrorProfileCommand(@JvmField val throwable: Throwable) : ViewCommand<BuyAddressView>("onErrorProfile", OneExecutionStateStrategy::class.java)  {
        override fun apply(mvpView: BuyAddressView) {
            mvpView.onErrorProfile(throwable)
        }
    }

    override fun onErrorProfile(throwable: Throwable) {
        val command = OnErrorProfileCommand(throwable)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.onErrorProfile(throwable)
        }

        viewCommands.afterApply(command)
    }

    
    inner class OnSuccessProfileCommand : ViewCommand<BuyAddressView>("onSuccessProfile", OneExecutionStateStrategy::class.java)  {
        override fun apply(mvpView: BuyAddressView) {
            mvpView.onSuccessProfile()
        }
    }

    override fun onSuccessProfile() {
        val command = OnSuccessProfileCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.onSuccessProfile()
        }

        viewCommands.afterApply(command)
    }
}
