/*
 * Stands between the presenter and any attached RegistrationView. Each callback is wrapped in a
 * command, recorded in viewCommands, then forwarded to every attached view. When no view is
 * attached, the command stays in viewCommands, and Moxy can apply it later to a view that attaches
 * through the command's apply method. Every command uses OneExecutionStateStrategy, so a command
 * is kept only until it has been applied once.
 */
package uz.aladdin.ui.auth.registration

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy
import uz.aladdin.models.auth.LoginResponse
import uz.aladdin.models.auth.RegistrationResponse

class `RegistrationView$$State` : MvpViewState<RegistrationView>(), RegistrationView {

    /**
     * The command is built first so that beforeApply can record it whether or not a view is
     * attached.
     */
    override fun onLoadingRegistration() {
        val onLoadingRegistrationCommand = OnLoadingRegistrationCommand()
        viewCommands.beforeApply(onLoadingRegistrationCommand)
        // If no view is attached, the method returns here and the command stays recorded, so it is
        // not lost.
        if (hasNotView()) return
        // Every attached view gets the call directly, not through the command.
        for (view in views) {
            view.onLoadingRegistration()
        }
        // afterApply runs only after delivery; under this strategy it drops the command so it is
        // not replayed.
        viewCommands.afterApply(onLoadingRegistrationCommand)
    }

    override fun onErrorRegistration(throwable: Throwable) {
        val onErrorRegistrationCommand = OnErrorRegistrationCommand(throwable)
        viewCommands.beforeApply(onErrorRegistrationCommand)
        if (hasNotView()) return
        for (view in views) {
            view.onErrorRegistration(throwable)
        }
        viewCommands.afterApply(onErrorRegistrationCommand)
    }

    /**
     * This follows the same steps as onLoadingRegistration; the command keeps the list so that a
     * later replay passes the same messages.
     */
    override fun onErrorUserRegistration(list: List<String>) {
        val onErrorUserRegistrationCommand = OnErrorUserRegistrationCommand(list)
        viewCommands.beforeApply(onErrorUserRegistrationCommand)
        if (hasNotView()) return
        for (view in views) {
            view.onErrorUserRegistration(list)
        }
        viewCommands.afterApply(onErrorUserRegistrationCommand)
    }

    override fun onSuccessRegistration(registrationResponse: RegistrationResponse) {
        val onSuccessRegistrationCommand = OnSuccessRegistrationCommand(registrationResponse)
        viewCommands.beforeApply(onSuccessRegistrationCommand)
        if (hasNotView()) return
        for (view in views) {
            view.onSuccessRegistration(registrationResponse)
        }
        viewCommands.afterApply(onSuccessRegistrationCommand)
    }

    override fun onLoadingLogin() {
        val onLoadingLoginCommand = OnLoadingLoginCommand()
        viewCommands.beforeApply(onLoadingLoginCommand)
        if (hasNotView()) return
        for (view in views) {
            view.onLoadingLogin()
        }
        viewCommands.afterApply(onLoadingLoginCommand)
    }

    override fun onErrorLogin(throwable: Throwable) {
        val onErrorLoginCommand = OnErrorLoginCommand(throwable)
        viewCommands.beforeApply(onErrorLoginCommand)
        if (hasNotView()) return
        for (view in views) {
            view.onErrorLogin(throwable)
        }
        viewCommands.afterApply(onErrorLoginCommand)
    }

    override fun onSuccessLogin(loginResponse: LoginResponse) {
        val onSuccessLoginCommand = OnSuccessLoginCommand(loginResponse)
        viewCommands.beforeApply(onSuccessLoginCommand)
        if (hasNotView()) return
        for (view in views) {
            view.onSuccessLogin(loginResponse)
        }
        viewCommands.afterApply(onSuccessLoginCommand)
    }

    /**
     * The first argument is the command's tag, and apply replays the call on a view that missed
     * it.
     */
    inner class OnLoadingRegistrationCommand : ViewCommand<RegistrationView>("onLoadingRegistration", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: RegistrationView) {
            mvpView.onLoadingRegistration()
        }
    }

    /**
     * Holds the throwable so that a view attached later can still receive the error.
     */
    inner class OnErrorRegistrationCommand(
        val throwable: Throwable
    ) : ViewCommand<RegistrationView>("onErrorRegistration", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: RegistrationView) {
            mvpView.onErrorRegistration(throwable)
        }
    }

    inner class OnErrorUserRegistrationCommand(
        val list: List<String>
    ) : ViewCommand<RegistrationView>("onErrorUserRegistration", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: RegistrationView) {
            mvpView.onErrorUserRegistration(list)
        }
    }

    /**
     * Holds the response until the command is applied, so registration success reaches a view that
     * attaches after the call.
     */
    inner class OnSuccessRegistrationCommand(
        val registrationResponse: RegistrationResponse
    ) : ViewCommand<RegistrationView>("onSuccessRegistration", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: RegistrationView) {
            mvpView.onSuccessRegistration(registrationResponse)
        }
    }

    inner class OnLoadingLoginCommand : ViewCommand<RegistrationView>("onLoadingLogin", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: RegistrationView) {
            mvpView.onLoadingLogin()
        }
    }

    inner class OnErrorLoginCommand(
        val throwable: Throwable
    ) : ViewCommand<RegistrationView>("onErrorLogin", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: RegistrationView) {
            mvpView.onErrorLogin(throwable)
        }
    }

    /**
     * The login response is held until the command is applied to a view.
     */
    inner class OnSuccessLoginCommand(
        val loginResponse: LoginResponse
    ) : ViewCommand<RegistrationView>("onSuccessLogin", OneExecutionStateStrategy::class.java) {

        /**
         * Moxy calls this when it replays this queued command on a view; it forwards the stored
         * response unchanged.
         */
        override fun apply(mvpView: RegistrationView) {
            mvpView.onSuccessLogin(loginResponse)
        }
    }
}
