/*
 * Implements ProfileView by wrapping each call in a ViewCommand, registering it with the command
 * queue and forwarding it to every attached view. beforeApply runs before the view check, so a
 * call made with no view attached still reaches the queue; the command's strategy then decides
 * what happens to it. The inner command classes replay a call on a given view through apply.
 */
package uz.aladdin.ui.profile

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `ProfileView$$State` : MvpViewState<ProfileView>(), ProfileView {

    override fun onLoadingProfile() {
        val command = OnLoadingProfileCommand()
        viewCommands.beforeApply(command)
        // Returning here skips afterApply, so the command stays as beforeApply left it.
        if (hasNotView()) return

        views.forEach { it.onLoadingProfile() }

        viewCommands.afterApply(command)
    }

    override fun onErrorProfile(throwable: Throwable) {
        val command = OnErrorProfileCommand(throwable)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach { it.onErrorProfile(throwable) }

        viewCommands.afterApply(command)
    }

    override fun onSuccessProfile() {
        val command = OnSuccessProfileCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach { it.onSuccessProfile() }

        viewCommands.afterApply(command)
    }


    inner class OnSuccessProfileCommand internal constructor() : ViewCommand<ProfileView>(
        "onSuccessProfile", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(mvpView: ProfileView) {
            mvpView.onSuccessProfile()
        }
    }

    /**
     * Keeps the throwable so that a replayed command passes the same error to the view.
     */
    inner class OnErrorProfileCommand internal constructor(@JvmField val throwable: Throwable) : ViewCommand<ProfileView>(
        "onErrorProfile", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(mvpView: ProfileView) {
            mvpView.onErrorProfile(throwable)
        }
    }

    inner class OnLoadingProfileCommand internal constructor() : ViewCommand<ProfileView>(
        "onLoadingProfile", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(mvpView: ProfileView) {
            mvpView.onLoadingProfile()
        }
    }
}
