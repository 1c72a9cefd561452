/*
 * Moxy view state for BuyView: each method wraps its call in a command, queues it with
 * beforeApply, forwards it to every attached view, then calls afterApply. The commands use
 * OneExecutionStateStrategy, so a call made while no view is attached stays queued and is replayed
 * once when a view attaches.
 */
package uz.aladdin.ui.buy

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

open class `BuyView$$State` : MvpViewState<BuyView>(), BuyView {

    override fun onLoadingProfile() {
        val command = OnLoadingProfileCommand()
        viewCommands.beforeApply(command)
        // Returning here skips afterApply, which leaves the command queued for the next view that
        // attaches.
        if (hasNotView()) return
        for (view in views) {
            view.onLoadingProfile()
        }
        viewCommands.afterApply(command)
    }

    override fun onErrorProfile(throwable: Throwable?) {
        val command = OnErrorProfileCommand(throwable = throwable)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.onErrorProfile(throwable)
        }
        viewCommands.afterApply(command)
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

    open inner class OnSuccessProfileCommand : ViewCommand<BuyView>("onSuccessProfile", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: BuyView) {
            mvpView.onSuccessProfile()
        }
    }

    open inner class OnErrorProfileCommand(throwable: Throwable?) : ViewCommand<BuyView>("onErrorProfile", OneExecutionStateStrategy::class.java) {
        /**
         * The throwable is kept on the command so that a replay passes the same error, which may
         * be null.
         */
        @JvmField
        val throwable: Throwable?

        override fun apply(mvpView: BuyView) {
            mvpView.onErrorProfile(throwable)
        }

        init {
            this.throwable = throwable
        }
    }

    open inner class OnLoadingProfileCommand : ViewCommand<BuyView>("onLoadingProfile", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: BuyView) {
            mvpView.onLoadingProfile()
        }
    }

}
