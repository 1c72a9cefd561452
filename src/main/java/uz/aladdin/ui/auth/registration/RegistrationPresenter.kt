/*
 * Sends a registration request and routes its results to RegistrationView.
 */
package uz.aladdin.ui.auth.registration

import moxy.InjectViewState
import uz.aladdin.models.auth.RegistrationResponse
import uz.aladdin.rest.callback.RegistrationCallback
import uz.aladdin.rest.services.AuthRestService
import uz.simple.base.ui.BasePresenter

@InjectViewState
class RegistrationPresenter : BasePresenter<RegistrationView>() {

    /**
     * deviceId, phoneNumber and name must all be set before registration() is called, because it
     * reads these fields and takes no arguments.
     */
    var deviceId = ""
    var phoneNumber = ""
    var name = ""

    fun registration() {
        AuthRestService.registration(
            phoneNumber = phoneNumber, name = name,
            deviceId = deviceId,
            callback = object : RegistrationCallback() {

                override fun onLoading() {
                    viewState.onLoadingRegistration()
                }

                override fun onError(throwable: Throwable) {
                    viewState.onErrorRegistration(throwable)
                }

                // A list of message strings reaches the view through its own method, apart from
                // the throwables sent to onErrorRegistration.
                override fun onUserError(list: List<String>) {
                    viewState.onErrorUserRegistration(list)
                }

                override fun onSuccess(elem: RegistrationResponse) {
                    viewState.onSuccessRegistration(elem)
                }
            })
    }
}
