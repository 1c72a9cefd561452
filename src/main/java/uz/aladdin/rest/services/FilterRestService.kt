/*
 * Fetches the filter elements for one category ID and passes the parsed FilterResponse or an error
 * to the callback, after calling onLoading.
 */
package uz.aladdin.rest.services

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import uz.aladdin.models.filter.FilterResponse
import uz.aladdin.rest.callback.BaseCallback

object FilterRestService : BaseRestService() {

    fun getFilterElements(categoryId: String, callback: BaseCallback<FilterResponse>) {
        callback.onLoading()

        api.getFilterElements(categoryId).enqueue(object : Callback<FilterResponse> {
            override fun onFailure(call: Call<FilterResponse>, t: Throwable) {
                callback.onError(t)
            }

            override fun onResponse(call: Call<FilterResponse>, response: Response<FilterResponse>) {
                // Only the HTTP status decides the branch; a non-2xx reply reaches onError with no
                // message.
                if (response.isSuccessful)
                    callback.onSuccess(response.body()!!)
                else
                    callback.onError(Throwable())
            }

        })
    }
}
