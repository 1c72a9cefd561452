/*
 * Drives the add-comment screen: getProfile fetches the user's profile, and addComment posts a
 * rating, name, phone, text and image path. Each request's loading, error and success stages
 * become view callbacks. Both results live in public mutable properties.
 */
package uz.aladdin.ui.comment.site.add

import moxy.InjectViewState
import uz.aladdin.models.profile.Profile
import uz.aladdin.rest.callback.BaseCallback
import uz.aladdin.rest.services.CommentRestService
import uz.aladdin.rest.services.ProfileRestService
import uz.simple.base.ui.BasePresenter

@InjectViewState
class CommentSiteAddPresenter : BasePresenter<CommentSiteAddView>() {

    var profile: Profile? = null
    var imagePath: String? = null

    fun getProfile() {
        ProfileRestService.getProfile(object : BaseCallback<Profile>() {
            override fun onLoading() {
                viewState.onLoadingProfile()
            }

            override fun onError(throwable: Throwable) {
                viewState.onErrorProfile(throwable)
            }

            override fun onSuccess(elem: Profile) {
                // Stored before notifying, so the view can already read profile inside
                // onSuccessProfile.
                profile = elem
                viewState.onSuccessProfile()
            }
        })
    }

    fun addComment(rating: Int, name: String, phone: String, text: String) {
        // Sends whatever imagePath holds at call time, which may be null.
        CommentRestService.addCommentToSite(rating, name, phone, text, imagePath, object : BaseCallback<Any>() {
            override fun onLoading() {
                viewState.onLoadingAddComment()
            }

            override fun onError(throwable: Throwable) {
                viewState.onErrorAddComment()
            }

            override fun onSuccess(elem: Any) {
                viewState.onSuccessAddComment()
            }

        })
    }

}
