/*
 * Signs a user in and starts password recovery, turning each call's loading, error and success
 * signals into the matching LoginView calls. A successful login is saved to AuthDatabase before
 * the view hears of it, so anything the view does on success can already read the stored token.
 */
package uz.aladdin.ui.auth.login

import moxy.InjectViewState
import uz.aladdin.database.AuthDatabase
import uz.aladdin.models.auth.LoginResponse
import uz.aladdin.rest.callback.BaseCallback
import uz.aladdin.rest.callback.LoginCallback
import uz.aladdin.rest.services.AuthRestService
import uz.simple.base.ui.BasePresenter

@InjectViewState
class LoginPresenter : BasePresenter<LoginView>() {

    var deviceId = ""

    fun login(phoneNumber: String, password: String, deviceId: String) {
        AuthRestService.login(
            phoneNumber = phoneNumber, password = password,
            deviceId = deviceId,
            callback = object : LoginCallback() {

                override fun onLoading() {
                    viewState.onLoadingLogin()
                }

                override fun onError(throwable: Throwable) {
                    viewState.onErrorLogin(throwable)
                }

                // LoginCallback reports a user error as its own signal, and it reaches the view
                // through a separate method, not through onErrorLogin.
                override fun onErrorUser() {
                    viewState.onErrorUser()
                }

                override fun onSuccess(elem: LoginResponse) {
                    AuthDatabase.loginData = elem
                    viewState.onSuccessLogin(elem)
                }
            })
    }

    fun restorePassword(phoneNumber: String) {
        AuthRestService.restorePassword(phoneNumber = phoneNumber,
            callback = object : BaseCallback<LoginResponse>() {
                override fun onLoading() {
                    viewState.onLoadingRestore()
                }

                override fun onError(throwable: Throwable) {
                    // The throwable is dropped, so the view learns only that recovery failed.
                    viewState.onErrorRestore()
                }

                override fun onSuccess(elem: LoginResponse) {
                    // The response body is not passed on; the view learns only that recovery
                    // succeeded.
                    viewState.onSuccessRestore()
                }
            })
    }
}
