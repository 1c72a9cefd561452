/*
 * Loads the site's comment list through CommentRestService and keeps it in commentList, signalling
 * the view at each request stage.
 */
package uz.aladdin.ui.comment.site.list

import moxy.InjectViewState
import uz.aladdin.models.AppComment
import uz.aladdin.rest.callback.BaseCallback
import uz.aladdin.rest.services.CommentRestService
import uz.simple.base.ui.BasePresenter

@InjectViewState
class CommentSiteListPresenter : BasePresenter<CommentSiteListView>() {

    /**
     * Each success replaces the list with the reviews received.
     */
    var commentList = mutableListOf<AppComment>()

    fun getCommentList() {
        CommentRestService.getCommentList(object : BaseCallback<AppComment.ListResponse>() {
            override fun onLoading() {
                viewState.onLoadingCommentList()
            }

            override fun onError(throwable: Throwable) {
                viewState.onErrorCommentList()
            }

            override fun onSuccess(elem: AppComment.ListResponse) {
                // Clearing and refilling keeps the same list object, so a reference the view holds
                // sees the new items.
                commentList.clear()
                // Null data empties the list: five old items plus a null response leave zero.
                commentList.addAll(elem.data ?: emptyList())
                viewState.onSuccessCommentList()
            }
        })
    }
}
