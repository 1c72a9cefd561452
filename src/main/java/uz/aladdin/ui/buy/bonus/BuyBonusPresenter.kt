/*
 * Fetches the user's profile through ProfileRestService and relays each stage of the request to
 * the view. On success it keeps the result in profile, which the activity reads directly.
 */
package uz.aladdin.ui.buy.bonus

import moxy.InjectViewState
import uz.aladdin.models.profile.Profile
import uz.aladdin.rest.callback.BaseCallback
import uz.aladdin.rest.services.ProfileRestService
import uz.simple.base.ui.BasePresenter

@InjectViewState
class BuyBonusPresenter : BasePresenter<BuyBonusView>() {

    /**
     * Stays null until a load succeeds. Later successful loads overwrite it.
     */
    var profile: Profile? = null

    fun loadProfile() {
        ProfileRestService.getProfile(object : BaseCallback<Profile>() {
            override fun onLoading() {
                viewState.onLoadingProfile()
            }

            override fun onError(throwable: Throwable) {
                viewState.onErrorProfile(throwable)
            }

            override fun onSuccess(elem: Profile) {
                // The profile is assigned before the view is notified, so the view can read it
                // inside onSuccessProfile.
                profile = elem
                viewState.onSuccessProfile()
            }
        })
    }

}
