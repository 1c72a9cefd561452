/*
 * Declares the callbacks the registration screen receives: loading, error and success signals for
 * registration and for login.
 */
package uz.aladdin.ui.auth.registration

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import uz.aladdin.models.auth.LoginResponse
import uz.aladdin.models.auth.RegistrationResponse

/**
 * Because OneExecutionStateStrategy is set on the interface, each callback is delivered once and
 * is not replayed when a view reattaches.
 */
@StateStrategyType(OneExecutionStateStrategy::class)
interface RegistrationView : MvpView {
    fun onLoadingRegistration()
    fun onErrorRegistration(throwable: Throwable)
    /**
     * Carries user-facing messages; the activity shows only the first one.
     */
    fun onErrorUserRegistration(list: List<String>)
    fun onSuccessRegistration(registrationResponse: RegistrationResponse)
    fun onLoadingLogin()
    fun onErrorLogin(throwable: Throwable)
    fun onSuccessLogin(loginResponse: LoginResponse)
}
