/*
 * Stands between BonusPresenter and any attached BonusView. Each method wraps its call in a
 * command and records that command in the queue with beforeApply. It then forwards the call to
 * every attached view and finally marks the command as applied. When no view is attached, the
 * method returns right after recording, so the command waits in the queue.
 */
package uz.aladdin.ui.bonus

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `BonusView$$State` : MvpViewState<BonusView>(), BonusView {
    override fun onLoadingProfile() {
        val command = OnLoadingProfileCommand()
        viewCommands.beforeApply(command)

        // Returning here skips afterApply, so the command stays queued. It then runs on the next
        // view that attaches, and the one-execution strategy removes it after that single run.
        if (hasNotView()) return

        for (view in views) {
            view.onLoadingProfile()
        }

        // Under the one-execution strategy, afterApply removes the command so it will not run
        // again.
        viewCommands.afterApply(command)
    }

    inner class OnLoadingProfileCommand : ViewCommand<BonusView>(
        "onLoadingProfile",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(mvpView: BonusView) {
            mvpView.onLoadingProfile()
        }
    }

    override fun onErrorProfile(throwable: Throwable) {
        // The command holds the throwable, so a queued error reaches a later view with the same
        // exception.
        val command = OnErrorProfileCommand(throwable)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.onErrorProfile(throwable)
        }

        viewCommands.afterApply(command)
    }

    inner class OnErrorProfileCommand(val throwable: Throwable) : ViewCommand<BonusView>(
        "onErrorProfile",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(mvpView: BonusView) {
            mvpView.onErrorProfile(throwable)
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

    inner class OnSuccessProfileCommand : ViewCommand<BonusView>(
        "onSuccessProfile",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(mvpView: BonusView) {
            mvpView.onSuccessProfile()
        }
    }
}
