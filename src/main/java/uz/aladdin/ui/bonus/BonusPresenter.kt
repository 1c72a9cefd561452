/*
 * Loads the user's profile through ProfileRestService. Each stage of the callback is passed to the
 * view state as a loading, error or success command.
 */
package uz.aladdin.ui.bonus

import moxy.InjectViewState
import uz.aladdin.models.profile.Profile
import uz.aladdin.rest.callback.BaseCallback
import uz.aladdin.rest.services.ProfileRestService
import uz.simple.base.ui.BasePresenter

@InjectViewState
class BonusPresenter : BasePresenter<BonusView>() {

    /**
     * Stays null until a load succeeds. BonusActivity reads it with a non-null assertion, but only
     * inside onSuccessProfile.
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
                // This assignment comes before the view is notified, so the view can read profile
                // when it handles onSuccessProfile.
                profile = elem
                viewState.onSuccessProfile()
            }
        })
    }
}
