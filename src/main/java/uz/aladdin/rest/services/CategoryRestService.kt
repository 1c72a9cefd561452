/*
 * Loads category lists through apiWithoutToken, rather than the api used by the cart and filter
 * services. Both methods call onLoading and then enqueue the request. A transport failure passes
 * its Throwable to onError. A reply counts as success only when it is 2xx with a non-null body.
 * Any other reply yields a Throwable with no message.
 */
package uz.aladdin.rest.services

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import uz.aladdin.models.product.Category
import uz.aladdin.rest.callback.BaseCallback

object CategoryRestService : BaseRestService() {

    /**
     * Uses the same Category.ListModel type as getCategoryList, so callers can share one callback
     * type for both lists.
     */
    fun getPopularCategoryList(callback: BaseCallback<Category.ListModel>) {
        callback.onLoading()
        apiWithoutToken.getPopularCategoryList()
            .enqueue(object : Callback<Category.ListModel> {
                override fun onFailure(call: Call<Category.ListModel>, t: Throwable) {
                    callback.onError(t)
                }

                override fun onResponse(
                    call: Call<Category.ListModel>,
                    response: Response<Category.ListModel>
                ) {
                    // The null-body check keeps the !! on the next line from throwing on an empty
                    // 2xx reply.
                    if (response.isSuccessful && response.body() != null) {
                        callback.onSuccess(response.body()!!)
                    } else {
                        callback.onError(Throwable())
                    }
                }
            })
    }

    fun getCategoryList(callback: BaseCallback<Category.ListModel>) {
        callback.onLoading()
        apiWithoutToken.getCategoryList().enqueue(object : Callback<Category.ListModel> {
            override fun onFailure(call: Call<Category.ListModel>, t: Throwable) {
                callback.onError(t)
            }

            override fun onResponse(
                call: Call<Category.ListModel>,
                response: Response<Category.ListModel>
            ) {
                if (response.isSuccessful && response.body() != null) {
                    callback.onSuccess(response.body()!!)
                } else {
                    callback.onError(Throwable())
                }
            }

        })
    }


}
