/*
 * Loads the user's profile for the delivery address step and keeps the chosen coordinates. The
 * profile is stored in a field before onSuccessProfile is called, so the view reads it from
 * presenter.profile rather than from the call.
 */
package uz.aladdin.ui.buy.address

import moxy.InjectViewState
import uz.aladdin.models.profile.Profile
import uz.aladdin.rest.callback.BaseCallback
import uz.aladdin.rest.services.ProfileRestService
import uz.simple.base.ui.BasePresenter

@InjectViewState
class BuyAddressPresenter : BasePresenter<BuyAddressView>() {

    var profile: Profile? = null

    /**
     * Null until taken from the profile or from the map screen.
     */
    var latitude: Double? = null
    var longitude: Double? = null

    fun getProfile() {
        ProfileRestService.getProfile(object : BaseCallback<Profile>() {
            override fun onLoading() {
                viewState.onLoadingProfile()
            }

            override fun onError(throwable: Throwable) {
                viewState.onErrorProfile(throwable)
            }

            override fun onSuccess(elem: Profile) {
                // On an error this line is not reached, so any earlier profile is kept.
                profile = elem
                viewState.onSuccessProfile()
            }
        })
    }
}
