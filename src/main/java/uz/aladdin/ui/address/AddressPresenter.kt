/*
 * Holds the profile and the chosen coordinates for the address screen and runs the two profile
 * requests. Each callback stage is forwarded to the view state as a loading, error or success
 * call.
 */
package uz.aladdin.ui.address

import moxy.InjectViewState
import uz.aladdin.models.profile.Profile
import uz.aladdin.rest.callback.BaseCallback
import uz.aladdin.rest.services.ProfileRestService
import uz.simple.base.ui.BasePresenter

@InjectViewState
class AddressPresenter : BasePresenter<AddressView>() {

    /**
     * Null until getProfile succeeds; AddressActivity reads it both to fill the field and to build
     * the save request.
     */
    var profile: Profile? = null
    var address: String? = null
    /**
     * Set only from the map picker result in AddressActivity; add() refuses to save while either
     * coordinate is null.
     */
    var latitude: Double? = null
    var longitude: Double? = null

    fun getProfile() {
        ProfileRestService.getProfile(object : BaseCallback<Profile>(){
            override fun onLoading() {
                viewState.onLoadingProfile()
            }

            override fun onError(throwable: Throwable) {
                viewState.onErrorProfile(throwable)
            }

            override fun onSuccess(elem: Profile) {
                // Stored before the view is notified, because onSuccessProfile reads it straight
                // back.
                this@AddressPresenter.profile = elem
                viewState.onSuccessProfile()
            }
        })
    }

    fun editProfile(firstName: String, lastName: String, phoneNumber: String, address: String, latitude: Double, longitude: Double) {
        ProfileRestService.editProfile(firstName, lastName, phoneNumber, address, latitude, longitude, object:BaseCallback<Any>(){
            override fun onLoading() {
                viewState.onLoadingEditProfile()
            }

            override fun onError(throwable: Throwable) {
                viewState.onErrorEditProfile(throwable)
            }

            override fun onSuccess(elem: Any) {
                viewState.onSuccessEditProfile()
            }
        })
    }

}
