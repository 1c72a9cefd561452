/*
 * Declares the app's HTTP endpoints as a Retrofit interface, where each method maps to a path
 * relative to the base URL and returns a Call that sends nothing until the caller executes or
 * enqueues it. Arguments go out as query parameters, path segments, form fields, multipart parts
 * or a request body, as each annotation says. Responses are converted into the listed model types.
 * Kotlin defaults let callers omit paging and sorting, and a null query value is left out of the
 * URL.
 */
package uz.aladdin.rest

import java.math.BigDecimal
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query
import uz.aladdin.extensions.bigDecimal
import uz.aladdin.models.AppComment
import uz.aladdin.models.auth.LoginResponse
import uz.aladdin.models.auth.RegistrationResponse
import uz.aladdin.models.banner.Banner
import uz.aladdin.models.brand.Brand
import uz.aladdin.models.buy.DeliveryMethod
import uz.aladdin.models.buy.PaymentMethod
import uz.aladdin.models.buy.TimeMethod
import uz.aladdin.models.cart.CartAddResponse
import uz.aladdin.models.cart.CartProduct
import uz.aladdin.models.cart.PromocodeCheckResponse
import uz.aladdin.models.filter.FilterResponse
import uz.aladdin.models.order.Order
import uz.aladdin.models.order.OrderAddRequest
import uz.aladdin.models.order.OrderAddResponse
import uz.aladdin.models.product.BarcodeResponse
import uz.aladdin.models.product.Category
import uz.aladdin.models.product.Product
import uz.aladdin.models.product.ProductComment
import uz.aladdin.models.profile.Profile
import uz.aladdin.models.recipe.Recipe
import uz.aladdin.models.recipe.RecipeCategory

interface Api {

    /**
     * Name and phone travel in the form-encoded body, while the device id is appended to the URL
     * as a query.
     */
    @FormUrlEncoded
    @POST("auth/signup/")
    fun registration(
            @Field("name") firstName: String,
            @Field("phone") phone: String,
            @Query("device") UDID: String
    ): Call<RegistrationResponse>

    /**
     * The Authorization header is sent exactly as the caller builds it.
     */
    @GET("signin/")
    fun login(
            @Header("Authorization") authorization: String,
            @Query("device") UDID: String
    ): Call<LoginResponse>

    /**
     * Each map entry becomes a multipart part named by its key; the raw ResponseBody comes back
     * unparsed, so the caller must read or close it.
     */
    @Multipart
    @POST("profile/update/")
    fun editProfile(
        @PartMap params: Map<String, String>
    ): Call<ResponseBody>

    @GET("profile/get/")
    fun getProfile(): Call<Profile>

    @GET("catalog/tree/")
    fun getCategoryList(): Call<Category.ListModel>

    /**
     * Paging defaults to the first page of 20, and the remaining filters drop out when null; for
     * example, getCategoryProductList("5") requests catalog/5/?page=1&size=20.
     */
    @GET("catalog/{category_id}/")
    fun getCategoryProductList(
            @Path("category_id") categoryId: String,
            @Query("page") page: Int = 1,
            @Query("size") size: Int = 20,
            @Query("sort") sort: String? = null,
            @Query("sortBy") sortBy: String? = null,
            @Query("price_min") minPrice: Long? = null,
            @Query("price_max") maxPrice: Long? = null,
            @Query("brand") brandId: Int? = null,
            @Query("hit") isPopular: Int? = null,
    ): Call<Product.ListResponse>

    /**
     * productType has no default, so callers that skip page and size must pass it by name; sort
     * and sortBy are always sent, as "asc" and "sort" unless overridden.
     */
    @GET("catalog/main/")
    fun getMainProductList(
            @Query("page") page: Int = 1,
            @Query("size") size: Int = 20,
            @Query("mark") productType: String,
            @Query("sort") sort: String = "asc",
            @Query("sortBy") sortBy: String = "sort",
    ): Call<Product.ListResponse>

    @GET("gerPopularSections/")
    fun getPopularCategoryList(
        @Query("page") page: Int = 1,
        @Query("size") size: Int = 20
    ): Call<Category.ListModel>

    /**
     * With bannerType null, no type parameter is sent and the server picks the banners.
     */
    @GET("banners/main/")
    fun getBannerList(
            @Query("type") bannerType: String? = null
    ): Call<Banner.ListResponse>

    @GET("catalog/detail/")
    fun getProduct(
            @Query("element") productId: String
    ): Call<Product.DetailResponse>

    @GET("catalog/barcode/")
    fun getProductByBarcode(
        @Query("code") productBarcode: String
    ): Call<BarcodeResponse.DataResponse>

    @GET("catalog/filter/")
    fun getFilterElements(
            @Query("category") categoryId: String
    ): Call<FilterResponse>

    /**
     * The quantity goes into the URL as the BigDecimal's string form, defaulting to one.
     */
    @POST("basket/add/")
    fun addToCart(
            @Query("productId") productId: String,
            @Query("quantity") quantity: BigDecimal = 1.0.bigDecimal
    ): Call<CartAddResponse>

    /**
     * This endpoint names the product "id" and the amount "qty", and it takes a Double, whereas
     * addToCart takes a BigDecimal.
     */
    @POST("basket/quantity/")
    fun removeQuantityFromCart(
        @Query("id") productId: String,
        @Query("qty") quantity: Double = 1.0,
    ): Call<CartAddResponse>

    @POST("basket/remove/")
    fun removeFromCart(
            @Query("id") productId: String
    ): Call<CartAddResponse>

    @GET("product/reviews/{review_id}/")
    fun getProductCommentList(
            @Path("review_id") productReviewId: String
    ): Call<ProductComment.ListResponse>

    /**
     * Each named part is converted by the configured converter; file carries its own part headers,
     * and a null file adds no part.
     */
    @Multipart
    @POST("product/reviews/add/")
    fun addCommentToProduct(
            @Part("review_id") productReviewId: String,
            @Part("rating") rating: Int,
            @Part("virtues") virtues: String,
            @Part("limitations") limitations: String,
            @Part("comment") comment: String,
            @Part file: MultipartBody.Part? = null
    ): Call<ResponseBody>

    /**
     * Same multipart shape as the product review, without a review id.
     */
    @Multipart
    @POST("additional/reviews/add/")
    fun addCommentToSite(
        @Part("rating") rating: Int,
        @Part("name") name: String,
        @Part("text") text: String,
        @Part("phone") phone: String,
        @Part file: MultipartBody.Part? = null
    ): Call<ResponseBody>

    @GET("profile/orders/")
    fun getCurrentOrderList(): Call<Order.ListResponse>

    @GET("profile/history/")
    fun getOrderList(): Call<Order.ListResponse>

    /**
     * The order comes back unwrapped, not inside a list response.
     */
    @GET("order/get/")
    fun getOrderDetail(@Query("id") orderId: Int): Call<Order>

    @GET("basket/")
    fun getCartProductList(): Call<CartProduct.ListResponse>

    /**
     * Both values are sent as single strings, so any list of category ids must already be joined
     * by the caller.
     */
    @GET("catalog/recommended/products/")
    fun getRecommendedProductList(
        @Query("id") productId: String,
        @Query("category") recommendedCategoryIds: String,
    ): Call<Product.ListResponse>

    @GET("catalog/similar/products/")
    fun getRelatedProductList(
        @Query("id") productId: String,
        @Query("page") page: Int = 1,
        @Query("size") size: Int = 20,
        @Query("sort") sort: String? = null,
        @Query("sortBy") sortBy: String? = null,
    ): Call<Product.ListResponse>

    @FormUrlEncoded
    @POST("forgotten/")
    fun restorePassword(
            @Field("phone") phone: String
    ): Call<LoginResponse>

    @GET("order/get/delivery/")
    fun getDeliveryMethodList(): Call<List<DeliveryMethod>>

    @GET("order/get/payments/")
    fun getPaymentMethodList(): Call<List<PaymentMethod>>

    @GET("order/check/time/")
    fun getTimeMethodList(): Call<TimeMethod.DetailsResponse>

    /**
     * Passing null drops the cupon parameter from the request.
     */
    @POST("sale/coupon/check/")
    fun checkPromocode(
        @Query("cupon") promocode: String? = "TEST_COUPON_REST"
    ): Call<PromocodeCheckResponse>

    /**
     * Only the page is sent; the server decides the page size.
     */
    @GET("additional/search/")
    fun searchProductList(
        @Query("query") searchText: String,
        @Query("page") page: Int = 1
    ): Call<Product.ListResponse>

    /**
     * The query string is fixed in the path, so every call asks for page 1 with up to 200 reviews.
     */
    @GET("additional/reviews/?page=1&size=200")
    fun getCommentList(): Call<AppComment.ListResponse>

    /**
     * The whole request object is serialized into the body by the configured converter.
     */
    @POST("order/add/")
    fun addOrder(@Body orderAddRequest: OrderAddRequest): Call<OrderAddResponse>

    /**
     * The direction goes out under "sort", as getCategoryProductList sends it; no sort field is
     * sent.
     */
    @GET("brands/{brand_id}/")
    fun getBrandProductList(
            @Path("brand_id") brandId: Int,
            @Query("page") page: Int = 1,
            @Query("size") size: Int = 20,
            @Query("sort") sort: String = "desc"
    ): Call<Product.ListResponse>

    /**
     * The recipe endpoints take the category id as a string path segment.
     */
    @GET("recepts/")
    fun getRecipeCategoryList(): Call<RecipeCategory.ListModel>

    @GET("recepts/{category_id}/")
    fun getRecipeList(@Path("category_id") recipeCategoryId: String): Call<Recipe.ListModel>

    /**
     * The category id fills the first segment and the recipe id the second, and the result is
     * wrapped in Recipe.DetailModel.
     */
    @GET("recepts/{category_id}/{recipe_id}/")
    fun getRecipe(@Path("category_id") recipeCategoryId: String,
                  @Path("recipe_id") recipeId: String): Call<Recipe.DetailModel>

    /**
     * page=1 is fixed in the path and Retrofit appends size after it, giving
     * brands/?page=1&size=20 by default.
     */
    @GET("brands/?page=1")
    fun getBrandList(
        @Query("size")      size:   Int = 20,
    ): Call<Brand.ListModel>

}
