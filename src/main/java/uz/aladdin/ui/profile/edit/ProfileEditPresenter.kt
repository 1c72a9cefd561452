/*
 * Loads the current profile and sends edits through ProfileRestService. Each request's loading,
 * error and success callbacks become the matching ProfileEditView calls. The loaded profile is
 * kept in profile for the activity to read when onSuccessProfile arrives.
 */
package uz.aladdin.ui.profile.edit

import uz.aladdin.models.profile.Profile
import uz.aladdin.rest.callback.BaseCallback
import uz.aladdin.rest.services.ProfileRestService
import uz.simple.base.ui.BasePresenter

class ProfileEditPresenter : BasePresenter<ProfileEditView>() {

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
                // The label makes profile refer to the presenter's property, since this callback
                // is a separate anonymous object.
                this@ProfileEditPresenter.profile = elem
                viewState.onSuccessProfile()
            }
        })
    }

    fun editProfile(firstName: String, lastName: String, phoneNumber: String) {
        // callback is passed by name after the three positional strings.
        ProfileRestService.editProfile(firstName, lastName, phoneNumber, callback = object : BaseCallback<Any>() {
            override fun onLoading() {
                viewState.onLoadingEditProfile()
            }

            override fun onError(throwable: Throwable) {
                viewState.onErrorEditProfile(throwable)
            }

            // The Any result is ignored, so the view only learns that the save succeeded, and
            // profile keeps the values from the last load.
            override fun onSuccess(elem: Any) {
                viewState.onSuccessEditProfile()
            }
        })
    }
}
