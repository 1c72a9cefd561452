/*
 * Callbacks the presenter sends to the login screen: a loading, an error and a success step for
 * both login and password restore. The OneExecutionStateStrategy set on the interface applies to
 * every method.
 */
package uz.aladdin.ui.auth.login

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import uz.aladdin.models.auth.LoginResponse

@StateStrategyType(OneExecutionStateStrategy::class)
interface LoginView : MvpView {
    fun onLoadingLogin()
    fun onErrorLogin(throwable: Throwable)
    fun onErrorUser()
    fun onSuccessLogin(loginResponse: LoginResponse)

    fun onLoadingRestore()
    fun onErrorRestore()
    fun onSuccessRestore()
}
