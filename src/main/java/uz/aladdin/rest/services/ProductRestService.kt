/*
 * Wraps the product endpoints of a Retrofit API as asynchronous requests that report through a
 * BaseCallback. Every method calls onLoading first and then enqueues the call. Retrofit later
 * invokes either onFailure or onResponse, which each method turns into onSuccess with the non-null
 * body or into onError. Two methods take an optional SortType and turn it into a sort direction
 * and a sort field before sending. The api and apiWithoutToken clients come from BaseRestService,
 * and each method always uses the same one of them.
 */
package uz.aladdin.rest.services

import java.io.Serializable

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import uz.aladdin.models.product.BarcodeResponse
import uz.aladdin.models.product.Product
import uz.aladdin.models.product.SortType
import uz.aladdin.rest.callback.BaseCallback

object ProductRestService : BaseRestService() {

    /**
     * Each constant carries the string sent as productType to getMainProductList. The constant
     * name does not always match that string: TOP sends "hit". Implementing Serializable lets the
     * enum be used wherever Java serialization is needed.
     */
    enum class ProductType(val value: String) : Serializable {
        SALE("sale"),
        STOCK("stock"),
        TOP("hit"),
        NEW("new"),
        RECOMMENED("recommend"),
        DAY("day")
    }

    /**
     * Requests one page of the main product list filtered by ProductType. page defaults to 1, so
     * callers can omit it for the first page.
     */
    fun getProductListByType(
        page: Int = 1,
        productType: ProductType,
        callback: BaseCallback<Product.ListResponse>
    ) {
        callback.onLoading()
        apiWithoutToken.getMainProductList(page = page, productType = productType.value)
            .enqueue(object : Callback<Product.ListResponse> {
                // Transport failures, including a cancelled call, arrive here with Retrofit's own
                // Throwable, which is forwarded unchanged.
                override fun onFailure(call: Call<Product.ListResponse>, t: Throwable) {
                    callback.onError(t)
                }

                override fun onResponse(
                    call: Call<Product.ListResponse>,
                    response: Response<Product.ListResponse>
                ) {
                    // A successful status is not enough on its own: a 2xx response with a null
                    // body also goes to onError, so onSuccess only ever receives a non-null body.
                    // onError then gets a bare Throwable with no message, so the HTTP status is
                    // not passed on.
                    if (response.isSuccessful && response.body() != null) {
                        callback.onSuccess(response.body()!!)
                    } else {
                        callback.onError(Throwable())
                    }
                }

            })
    }

    /**
     * Returns a paged product list for one category. Each filter defaults to null and is passed
     * through as given; hit is sent as isPopular.
     */
    fun getProductList(
        categoryId: String,
        page: Int,
        minPrice: Long? = null,
        maxPrice: Long? = null,
        brandId: Int? = null,
        hit: Int? = null,
        sortType: SortType? = null,
        callback: BaseCallback<Product.ListResponse>
    ) {

        // The direction comes from SortType.isAsk and the field from SortType.value, so one
        // SortType sets both. With no sortType, both stay null. For example, a sortType whose
        // isAsk is false sends sort "desc" with its own value as sortBy.
        val order: String? = if (sortType != null) {
            if (sortType.isAsk) "asc" else "desc"
        } else null

        val field: String? = sortType?.value

        callback.onLoading()
        // Unlike getProductListByType, this request goes through api rather than apiWithoutToken.
        api.getCategoryProductList(
            categoryId,
            page,
            sort = order,
            sortBy = field,
            brandId = brandId,
            minPrice = minPrice,
            maxPrice = maxPrice,
            isPopular = hit
        )
            .enqueue(object : Callback<Product.ListResponse> {
                override fun onFailure(call: Call<Product.ListResponse>, t: Throwable) {
                    callback.onError(t)
                }

                override fun onResponse(
                    call: Call<Product.ListResponse>,
                    response: Response<Product.ListResponse>
                ) {
                    if (response.isSuccessful && response.body() != null) {
                        callback.onSuccess(response.body()!!)
                    } else {
                        callback.onError(Throwable())
                    }
                }

            })


    }

    fun getProduct(productId: String, callback: BaseCallback<Product.DetailResponse>) {
        callback.onLoading()
        apiWithoutToken.getProduct(productId)
            .enqueue(object : Callback<Product.DetailResponse> {
                override fun onFailure(call: Call<Product.DetailResponse>, t: Throwable) {
                    callback.onError(t)
                }

                override fun onResponse(
                    call: Call<Product.DetailResponse>,
                    response: Response<Product.DetailResponse>
                ) {
                    if (response.isSuccessful && response.body() != null) {
                        callback.onSuccess(response.body()!!)
                    } else {
                        callback.onError(Throwable())
                    }
                }

            })
    }

    /**
     * Unlike the other methods, this one returns the enqueued Call, so the caller keeps a handle
     * on the request in flight. For example, the caller can cancel it, and a cancelled call then
     * reports through onFailure and so through onError.
     */
    fun searchProductList(
        searchText: String,
        page: Int = 1,
        callback: BaseCallback<Product.ListResponse>
    ): Call<Product.ListResponse> {
        callback.onLoading()
        val call = apiWithoutToken.searchProductList(searchText, page)
        call.enqueue(object : Callback<Product.ListResponse> {
            override fun onFailure(call: Call<Product.ListResponse>, t: Throwable) {
                callback.onError(t)
            }

            override fun onResponse(
                call: Call<Product.ListResponse>,
                response: Response<Product.ListResponse>
            ) {
                if (response.isSuccessful && response.body() != null) {
                    callback.onSuccess(response.body()!!)
                } else {
                    callback.onError(Throwable())
                }
            }

        })

        return call
    }

    /**
     * Looks up a product by barcode. The result type is BarcodeResponse.DataResponse rather than
     * one of the Product responses.
     */
    fun getProductByBarcode(barcode: String, callback: BaseCallback<BarcodeResponse.DataResponse>) {
        callback.onLoading()
        val call = apiWithoutToken.getProductByBarcode(barcode)
        call.enqueue(object : Callback<BarcodeResponse.DataResponse> {
            override fun onFailure(call: Call<BarcodeResponse.DataResponse>, t: Throwable) {
                callback.onError(t)
            }

            override fun onResponse(
                call: Call<BarcodeResponse.DataResponse>,
                response: Response<BarcodeResponse.DataResponse>
            ) {
                if (response.isSuccessful && response.body() != null) {
                    callback.onSuccess(response.body()!!)
                } else {
                    callback.onError(Throwable())
                }
            }

        })
    }

    fun getRelatedProductList(
        productId: String,
        page: Int = 1,
        sortType: SortType? = null,
        callback: BaseCallback<Product.ListResponse>
    ) {

        // Here the direction is derived from the constant itself instead of isAsk. The three *_ASC
        // constants give "asc" and every other constant gives "desc"; for example, BY_POPULAR_DESC
        // gives "desc". Because of the else branch, a new constant would fall into "desc" without
        // a compile error.
        val order: String? = if (sortType != null) {
            when (sortType) {
                SortType.BY_ALPHABETIC_ASC, SortType.BY_POPULAR_ASC, SortType.BY_PRICE_ASC -> "asc"
                else -> "desc"
            }
        } else null

        // This when has no else, so adding a SortType constant stops compilation until it is
        // mapped here. For example, BY_PRICE_DESC sends sort "desc" with sortBy "PRICE".
        val field: String? = if (sortType != null) {
            when (sortType) {
                SortType.BY_PRICE_ASC, SortType.BY_PRICE_DESC -> "PRICE"
                SortType.BY_ALPHABETIC_ASC, SortType.BY_ALPHABETIC_DESC -> "NAME"
                SortType.BY_POPULAR_ASC, SortType.BY_POPULAR_DESC -> "SHOWS"
            }
        } else {
            null
        }

        callback.onLoading()
        apiWithoutToken.getRelatedProductList(
            productId,
            page,
            sort = order,
            sortBy = field
        )
            .enqueue(object : Callback<Product.ListResponse> {
                override fun onFailure(call: Call<Product.ListResponse>, t: Throwable) {
                    callback.onError(t)
                }

                override fun onResponse(
                    call: Call<Product.ListResponse>,
                    response: Response<Product.ListResponse>
                ) {
                    if (response.isSuccessful && response.body() != null) {
                        callback.onSuccess(response.body()!!)
                    } else {
                        callback.onError(Throwable())
                    }
                }

            })
    }

    /**
     * Needs both the product id and a category id. Like getProductList, it goes through api rather
     * than apiWithoutToken, and it takes no page or sort arguments.
     */
    fun getRecommendedProductList(
        productId: String,
        categoryId: String,
        callback: BaseCallback<Product.ListResponse>
    ) {
        callback.onLoading()
        api.getRecommendedProductList(productId, categoryId)
            .enqueue(object : Callback<Product.ListResponse> {
                override fun onFailure(call: Call<Product.ListResponse>, t: Throwable) {
                    callback.onError(t)
                }

                override fun onResponse(
                    call: Call<Product.ListResponse>,
                    response: Response<Product.ListResponse>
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
