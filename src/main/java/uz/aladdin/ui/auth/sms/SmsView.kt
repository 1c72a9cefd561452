/*
 * Declares the commands SmsPresenter sends to SmsActivity for login and code resend. Under
 * OneExecutionStateStrategy, each command runs once and is not replayed when the view reattaches.
 */
package uz.aladdin.ui.auth.sms

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

import uz.aladdin.models.auth.LoginResponse

@StateStrategyType(OneExecutionStateStrategy::class)
interface SmsView : MvpView {

    // Login
    fun onLoadingLogin()
    fun onErrorLogin()
    fun onErrorUser()
    fun onSuccessLogin(loginResponse: LoginResponse)

    // Password
    fun onLoadingRestore()
    fun onErrorRestore()
    fun onSuccessRestore()
}
