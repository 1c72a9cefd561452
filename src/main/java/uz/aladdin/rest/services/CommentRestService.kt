/*
 * Reads and posts reviews of products and of the shop itself. Lists are read through
 * apiWithoutToken, while new reviews go through api together with an optional image part that
 * imagePart builds. Each method queues one call and leaves all handling of the outcome to the
 * callback.
 */
package uz.aladdin.rest.services

import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import uz.aladdin.models.AppComment
import uz.aladdin.models.product.ProductComment
import uz.aladdin.rest.callback.BaseCallback

object CommentRestService : BaseRestService() {

    fun getProductCommentList(productReviewId: String, callback: BaseCallback<ProductComment.ListResponse>) {
        apiWithoutToken.getProductCommentList(productReviewId).enqueue(callback)
    }

    fun addCommentToProduct(
        productReviewId: String,
        rating: Int,
        virtues: String,
        limitations: String,
        comment: String,
        imagePath: String?,
        callback: BaseCallback<Any>
    ) {
        // imagePart turns a null imagePath into a null part, so a review without a picture goes
        // out through this same call.
        api.addCommentToProduct(productReviewId, rating, virtues, limitations, comment, imagePart(imagePath))
            .enqueue(callback)
    }

    fun getCommentList(callback: BaseCallback<AppComment.ListResponse>) {
        apiWithoutToken.getCommentList().enqueue(callback)
    }

    fun addCommentToSite(rating: Int, name: String, phone: String, text: String, imagePath: String?, callback: BaseCallback<Any>) {
        // The named arguments pass phone in a different position from this method's own parameter
        // order.
        api.addCommentToSite(rating = rating, name = name, text = text, phone = phone, file = imagePart(imagePath))
            .enqueue(callback)
    }

    /**
     * The picked image goes out as the part "file"; no path sends no part.
     */
    private fun imagePart(imagePath: String?): MultipartBody.Part? = imagePath?.let {
        val file = File(it)
        MultipartBody.Part.createFormData("file", file.name, file.asRequestBody("image/*".toMediaTypeOrNull()))
    }
}
