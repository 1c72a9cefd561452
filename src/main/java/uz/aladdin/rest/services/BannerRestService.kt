/*
 * Fetches the banner list through the token-free client, optionally narrowed by banner type, and
 * reports the result to a BaseCallback.
 */
package uz.aladdin.rest.services

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import uz.aladdin.models.banner.Banner
import uz.aladdin.rest.callback.BaseCallback

object BannerRestService : BaseRestService() {

    fun getBannerList(
        bannerType: Banner.BannerType? = null,
        callback: BaseCallback<Banner.ListResponse>
    ) {
        callback.onLoading()
        // With no type given, bannerType?.value is null and is passed to getBannerList as null;
        // otherwise the enum's value is sent.
        apiWithoutToken.getBannerList(bannerType = bannerType?.value)
            .enqueue(object : Callback<Banner.ListResponse> {
                override fun onFailure(call: Call<Banner.ListResponse>, t: Throwable) {
                    callback.onError(t)
                }

                override fun onResponse(
                    call: Call<Banner.ListResponse>,
                    response: Response<Banner.ListResponse>
                ) {
                    // Only a 2xx with a non-null body reaches onSuccess; a non-2xx or empty
                    // response gets a bare Throwable with no message.
                    if (response.isSuccessful && response.body() != null) {
                        callback.onSuccess(response.body()!!)
                    } else
                        callback.onError(Throwable())
                }

            })
    }

}
