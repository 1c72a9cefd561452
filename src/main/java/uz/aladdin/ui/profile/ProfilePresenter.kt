/*
 * Loads the user's profile through ProfileRestService and passes each stage to the view state:
 * loading first, then either the error or success. The loaded profile is kept on the presenter for
 * the view to read.
 */
package uz.aladdin.ui.profile

import moxy.InjectViewState
import uz.aladdin.models.profile.Profile
import uz.aladdin.rest.callback.BaseCallback
import uz.aladdin.rest.services.ProfileRestService
import uz.simple.base.ui.BasePresenter

@InjectViewState
class ProfilePresenter : BasePresenter<ProfileView>() {

    /**
     * Stays null until a request succeeds; the view reads it after onSuccessProfile.
     */
    var profile: Profile? = null

    fun getProfile() {
        ProfileRestService.getProfile(object : BaseCallback<Profile>() {
            override fun onLoading() {
                viewState.onLoadingProfile()
            }

            override fun onError(throwable: Throwable) {
                viewState.onErrorProfile(throwable)
            }

            override fun onSuccess(elem: Profile) {
                profile = elem
                viewState.onSuccessProfile()
            }
        })
    }
}
