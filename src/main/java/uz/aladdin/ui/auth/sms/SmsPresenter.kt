/*
 * Runs the login and code-resend requests through AuthRestService and turns each callback into one
 * SmsView command via viewState. The SMS code is sent as the login password, together with
 * deviceId. A successful login is stored in AuthDatabase.loginData before the view is told.
 */
package uz.aladdin.ui.auth.sms

import moxy.InjectViewState

import uz.aladdin.database.AuthDatabase
import uz.aladdin.models.auth.LoginResponse
import uz.aladdin.rest.callback.BaseCallback
import uz.aladdin.rest.callback.LoginCallback
import uz.aladdin.rest.services.AuthRestService
import uz.simple.base.ui.BasePresenter

@InjectViewState
class SmsPresenter : BasePresenter<SmsView>() {

    /**
     * Sent with every login; SmsActivity assigns it when it creates the presenter.
     */
    var deviceId = ""

    fun login(phoneNumber: String, smsCode: String) {
        AuthRestService.login(
            phoneNumber = phoneNumber, password = smsCode,
            deviceId = deviceId,
            callback = object : LoginCallback() {

                override fun onLoading() {
                    viewState.onLoadingLogin()
                }

                // Every throwable maps to onErrorLogin, which tells the error without its text.
                override fun onError(throwable: Throwable) {
                    viewState.onErrorLogin()
                }

                // Kept apart from onError so the view shows a dialog here rather than a toast.
                override fun onErrorUser() {
                    viewState.onErrorUser()
                }

                override fun onSuccess(elem: LoginResponse) {
                    // Stored first, so the data is in place before the view reacts.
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
                    viewState.onErrorRestore()
                }

                // The response body is ignored; only the outcome reaches the view.
                override fun onSuccess(elem: LoginResponse) {
                    viewState.onSuccessRestore()
                }
            })
    }
}
