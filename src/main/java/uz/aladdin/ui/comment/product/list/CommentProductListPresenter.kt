/*
 * Loads the comments for one product review and keeps them in commentList for the view to read
 * after onSuccessCommentList. productReviewsId must be assigned before getCommentList runs,
 * otherwise reading the lateinit property throws.
 */
package uz.aladdin.ui.comment.product.list

import moxy.InjectViewState

import uz.aladdin.models.product.ProductComment
import uz.aladdin.rest.callback.BaseCallback
import uz.aladdin.rest.services.CommentRestService
import uz.simple.base.ui.BasePresenter

@InjectViewState
class CommentProductListPresenter : BasePresenter<CommentProductListView>() {

    lateinit var productReviewsId:String
    var commentList: List<ProductComment> = emptyList()


    fun getCommentList() {
        CommentRestService.getProductCommentList(productReviewsId,
            object : BaseCallback<ProductComment.ListResponse>() {
                override fun onLoading() {
                    viewState.onLoadingCommentList()
                }

                override fun onError(throwable: Throwable) {
                    viewState.onErrorCommentList()
                }

                override fun onSuccess(elem: ProductComment.ListResponse) {
                    // A missing data list becomes an empty list, so the view reads a non-null list
                    // that may have zero items.
                    commentList = elem.data ?: emptyList()
                    viewState.onSuccessCommentList()
                }

            })
    }
}
