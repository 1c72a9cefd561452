/*
 * Posts a product review (rating, pros, cons, text and imagePath) through CommentRestService and
 * separately loads the current user's Profile through ProfileRestService. Each request reports its
 * loading, error and success stages through viewState instead of returning a value. imagePath must
 * be set before addComment runs, and profile stays null until getProfile succeeds.
 */
package uz.aladdin.ui.comment.product.add

import moxy.InjectViewState

import uz.aladdin.models.profile.Profile
import uz.aladdin.rest.callback.BaseCallback
import uz.aladdin.rest.services.CommentRestService
import uz.aladdin.rest.services.ProfileRestService
import uz.simple.base.ui.BasePresenter

@InjectViewState
class CommentProductAddPresenter : BasePresenter<CommentProductAddView>() {

    var productId: String? = null
    /**
     * Read when addComment runs, so a path set after the call does not reach that request.
     */
    var imagePath: String? = null
    var profile: Profile? = null

    fun addComment(
        productReviewId: String,
        rating: Int,
        virtues: String,
        limitations: String,
        comment: String
    ) {
    CommentRestService.addCommentToProduct(productReviewId,rating,virtues,limitations,comment, imagePath,object :BaseCallback<Any>(){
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
        fun getProfile() {

                    ProfileRestService.getProfile(object : BaseCallback<Profile>(){
                        override fun onLoading() {
                            viewState.onLoadingProfile()
                        }

                        override fun onError(throwable: Throwable) {
                            viewState.onErrorProfile(throwable)
                        }

                        override fun onSuccess(elem: Profile) {
                            // Stored before notifying the view so the onSuccessProfile handler can
                            // read presenter.profile.
                            profile=elem
                            viewState.onSuccessProfile()
                        }

                    })
        }
    }
