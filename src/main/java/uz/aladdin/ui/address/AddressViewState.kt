/*
 * Stands between AddressPresenter and the AddressView instances attached to it. Each call becomes
 * a command object, passes through the command queue, and is forwarded to every attached view.
 * Under the one-execution strategy a command stays queued only until it has reached a view. A
 * result that arrives while the screen is detached is therefore delivered once on reattach,
 * neither lost nor repeated.
 */
package uz.aladdin.ui.address

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `AddressView$$State` : MvpViewState<AddressView>(), AddressView {

    override fun onLoadingProfile() {
        val command = OnLoadingProfileCommand()
        // beforeApply runs first, so the command is queued under its strategy even when no view is
        // attached.
        viewCommands.beforeApply(command)

        // Returning here leaves the command queued; Moxy replays it through its apply method when
        // a view attaches.
        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.onLoadingProfile()
        }

        // afterApply lets the one-execution strategy remove the command now that the views have
        // received it.
        viewCommands.afterApply(command)
    }

    override fun onErrorProfile(throwable: Throwable) {
        val command = OnErrorProfileCommand(throwable)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.onErrorProfile(throwable)
        }

        viewCommands.afterApply(command)
    }

    override fun onSuccessProfile() {
        val command = OnSuccessProfileCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.onSuccessProfile()
        }

        viewCommands.afterApply(command)
    }

    override fun onLoadingEditProfile() {
        val command = OnLoadingEditProfileCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.onLoadingEditProfile()
        }

        viewCommands.afterApply(command)
    }

    override fun onErrorEditProfile(throwable: Throwable) {
        val command = OnErrorEditProfileCommand(throwable)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.onErrorEditProfile(throwable)
        }

        viewCommands.afterApply(command)
    }

    override fun onSuccessEditProfile() {
        val command = OnSuccessEditProfileCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.onSuccessEditProfile()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Replays onLoadingProfile on a view that attaches after the call was queued.
     */
    inner class OnLoadingProfileCommand : ViewCommand<AddressView>("onLoadingProfile",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(mvpView: AddressView) {
            mvpView.onLoadingProfile()
        }
    }


    /**
     * Keeps the throwable so that a deferred replay passes the same error the presenter reported.
     */
    inner class OnErrorProfileCommand(val throwable: Throwable) : ViewCommand<AddressView>("onErrorProfile",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(mvpView: AddressView) {
            mvpView.onErrorProfile(throwable)
        }
    }

    inner class OnSuccessProfileCommand : ViewCommand<AddressView>("onSuccessProfile",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(mvpView: AddressView) {
            mvpView.onSuccessProfile()
        }
    }

    inner class OnLoadingEditProfileCommand : ViewCommand<AddressView>("onLoadingEditProfile",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(mvpView: AddressView) {
            mvpView.onLoadingEditProfile()
        }
    }


    /**
     * Carries the throwable for a replay of the edit error, in the same way as
     * OnErrorProfileCommand.
     */
    inner class OnErrorEditProfileCommand(val throwable: Throwable) : ViewCommand<AddressView>("onErrorEditProfile",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(mvpView: AddressView) {
            mvpView.onErrorEditProfile(throwable)
        }
    }

    inner class OnSuccessEditProfileCommand : ViewCommand<AddressView>("onSuccessEditProfile",
        OneExecutionStateStrategy::class.java
    ) {
        /**
         * A replay after reattach still shows the success toast and finishes AddressActivity.
         */
        override fun apply(mvpView: AddressView) {
            mvpView.onSuccessEditProfile()
        }
    }

}
