/*
 * Keeps the checkout choices gathered across the buy screens and fetches the user profile.
 * getProfile turns the service's loading, error and success callbacks into view state calls, and
 * the view state relays them to the attached views.
 */
package uz.aladdin.ui.buy

import moxy.InjectViewState

import uz.aladdin.models.buy.DeliveryMethod
import uz.aladdin.models.buy.PaymentMethod
import uz.aladdin.models.buy.TimeMethod
import uz.aladdin.models.profile.Profile
import uz.aladdin.rest.callback.BaseCallback
import uz.aladdin.rest.services.ProfileRestService
import uz.simple.base.ui.BasePresenter

@InjectViewState
class BuyPresenter : BasePresenter<BuyView>() {

    /**
     * Nothing in this class sets or checks these except profile, so callers must fill them before
     * use; until then they hold empty strings, zeros or null.
     */
    var address: String = ""
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var phone: String = ""
    var name: String = ""
    var comment: String = ""
    var profile: Profile? = null
    var deliveryMethod: DeliveryMethod? = null
    var bonusAmount: Long = 0
    var paymentMethod: PaymentMethod? = null
    var timeMethod: TimeMethod? = null

    // Loads the user profile and stores it in [profile]
    fun getProfile() {
        ProfileRestService.getProfile(object : BaseCallback<Profile>() {
            override fun onLoading() {
                viewState.onLoadingProfile()
            }

            override fun onError(throwable: Throwable) {
                viewState.onErrorProfile(throwable)
            }

            override fun onSuccess(elem: Profile) {
                // The profile is stored before the view is notified, so an onSuccessProfile
                // handler can already read profile.
                profile = elem
                viewState.onSuccessProfile()
            }

        })
    }
}
