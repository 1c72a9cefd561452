/*
 * Loads the brand list and one brand's paged products through the token-free client. Both methods
 * use the same rule: onLoading first, then onSuccess for a 2xx with a body. Every other response
 * goes to onError with a bare Throwable, and transport failures go to onError with their own
 * Throwable.
 */
package uz.aladdin.rest.services

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import uz.aladdin.models.brand.Brand
import uz.aladdin.models.product.Product
import uz.aladdin.rest.callback.BaseCallback

object BrandRestService : BaseRestService() {

    fun getBrandList(callback: BaseCallback<Brand.ListModel>) {
        callback.onLoading()
        // getBrandList always receives the fixed argument 100, so callers cannot change it.
        apiWithoutToken.getBrandList(100)
            .enqueue(object : Callback<Brand.ListModel> {
                override fun onFailure(call: Call<Brand.ListModel>, t: Throwable) {
                    callback.onError(t)
                }

                override fun onResponse(
                    call: Call<Brand.ListModel>,
                    response: Response<Brand.ListModel>
                ) {
                    if (response.isSuccessful && response.body() != null)
                        callback.onSuccess(response.body()!!)
                    else callback.onError(Throwable())
                }

            })

    }

    /**
     * brandId and page are forwarded unchanged; no bounds are checked here, so invalid pages
     * surface only through the server's response.
     */
    fun getBrandProductList(brandId: Int, page: Int, callback: BaseCallback<Product.ListResponse>) {
        callback.onLoading()
        apiWithoutToken.getBrandProductList(brandId = brandId, page = page)
            .enqueue(object : Callback<Product.ListResponse> {
                override fun onFailure(call: Call<Product.ListResponse>, t: Throwable) {
                    callback.onError(t)
                }

                override fun onResponse(
                    call: Call<Product.ListResponse>,
                    response: Response<Product.ListResponse>
                ) {
                    if (response.isSuccessful && response.body() != null)
                        callback.onSuccess(response.body()!!)
                    else callback.onError(Throwable())
                }

            })
    }

}
