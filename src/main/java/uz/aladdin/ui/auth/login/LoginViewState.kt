/*
 * Moxy view-state proxy that the presenter calls instead of the real LoginView. Each method wraps
 * its call in a command, records it through viewCommands.beforeApply, forwards it to every
 * attached view, and then calls afterApply. Under OneExecutionStateStrategy, a command raised
 * while no view is attached stays queued and is delivered once a view attaches. A command that has
 * already been delivered is dropped and is not replayed.
 */
package uz.aladdin.ui.auth.login

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy
import uz.aladdin.models.auth.LoginResponse

class `LoginView$$State` : MvpViewState<LoginView>(), LoginView {
    /**
     * With no view attached, the method returns before afterApply, so the command stays queued.
     * The order beforeApply, deliver, afterApply must be kept for this to work.
     */
    override fun onLoadingLogin() {
        val command = OnLoadingLoginCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.onLoadingLogin()
        }
        viewCommands.afterApply(command)
    }

    /**
     * The throwable is stored in the command, so a delayed delivery passes the same object.
     */
    override fun onErrorLogin(throwable: Throwable) {
        val command = OnErrorLoginCommand(throwable)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.onErrorLogin(throwable)
        }
        viewCommands.afterApply(command)
    }

    override fun onErrorUser() {
        val command = OnErrorUserCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.onErrorUser()
        }
        viewCommands.afterApply(command)
    }

    /**
     * The response is held by the command until it reaches a view, so a screen that attaches later
     * still gets it.
     */
    override fun onSuccessLogin(loginResponse: LoginResponse) {
        val command = OnSuccessLoginCommand(loginResponse)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.onSuccessLogin(loginResponse)
        }
        viewCommands.afterApply(command)
    }

    override fun onLoadingRestore() {
        val command = OnLoadingRestoreCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.onLoadingRestore()
        }
        viewCommands.afterApply(command)
    }

    override fun onErrorRestore() {
        val command = OnErrorRestoreCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.onErrorRestore()
        }
        viewCommands.afterApply(command)
    }

    override fun onSuccessRestore() {
        val command = OnSuccessRestoreCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.onSuccessRestore()
        }
        viewCommands.afterApply(command)
    }

    /**
     * Each command carries the method name and strategy that Moxy uses to queue it. When the queue
     * is replayed to a newly attached view, apply calls the matching view method again with the
     * stored arguments.
     */
    inner class OnLoadingLoginCommand :
        ViewCommand<LoginView>("onLoadingLogin", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: LoginView) {
            mvpView.onLoadingLogin()
        }

    }

    inner class OnErrorLoginCommand(val throwable: Throwable) :
        ViewCommand<LoginView>("onErrorLogin", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: LoginView) {
            mvpView.onErrorLogin(throwable)
        }

    }

    inner class OnErrorUserCommand :
        ViewCommand<LoginView>("onErrorUser", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: LoginView) {
            mvpView.onErrorUser()
        }

    }

    inner class OnSuccessLoginCommand(val loginResponse: LoginResponse) :
        ViewCommand<LoginView>("onSuccessLogin", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: LoginView) {
            mvpView.onSuccessLogin(loginResponse)
        }

    }

    inner class OnLoadingRestoreCommand :
        ViewCommand<LoginView>("onLoadingRestore", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: LoginView) {
            mvpView.onLoadingRestore()
        }

    }

    inner class OnErrorRestoreCommand :
        ViewCommand<LoginView>("onErrorRestore", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: LoginView) {
            mvpView.onErrorRestore()
        }

    }

    inner class OnSuccessRestoreCommand :
        ViewCommand<LoginView>("onSuccessRestore", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: LoginView) {
            mvpView.onSuccessRestore()
        }

    }
}
