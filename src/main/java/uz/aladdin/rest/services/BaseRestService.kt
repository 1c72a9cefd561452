/*
 * Builds two Retrofit clients over one base URL when a service object is created: api adds a
 * Bearer token header to every request, and apiWithoutToken sends none. Both log full bodies with
 * Authorization redacted, skip the HTTP cache, allow 30 seconds for reads and writes, and post
 * callbacks to the main looper. Each subclass object shown gets its own pair of clients from the
 * init block.
 */
package uz.aladdin.rest.services

import android.os.Handler
import android.os.Looper
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import uz.aladdin.database.AuthDatabase
import uz.aladdin.rest.Api
import uz.aladdin.rest.callback.BaseCallback

open class BaseRestService {
    lateinit var api: Api
    lateinit var apiWithoutToken: Api
    /**
     * Taken from the shop.base.url system property, falling back to the built-in default; Retrofit
     * requires a base URL ending in a slash.
     */
    private val baseUrl = System.getProperty("shop.base.url", "https://shop.example/api/")

    /**
     * Property initializers and init blocks run in declaration order, so baseUrl must stay above
     * this block or initApi would read it before it is set.
     */
    init {
        initApi()
        initApiWithoutToken()
    }

    private fun initApi() {
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        loggingInterceptor.redactHeader("Authorization")
        val client = OkHttpClient()
            .newBuilder()
            .cache(null)
            .addInterceptor(loggingInterceptor)
            .addInterceptor(TokenInterceptor())
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()
        val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        api = retrofit.create(Api::class.java)
    }

    private fun initApiWithoutToken() {
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        loggingInterceptor.redactHeader("Authorization")
        val client = OkHttpClient()
            .newBuilder()
            .cache(null)
            .addInterceptor(loggingInterceptor)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()
        val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        apiWithoutToken = retrofit.create(Api::class.java)
    }

    /**
     * Reports loading, then a 2xx body as success and anything else as an error, as the services
     * above do call by call.
     */
    protected fun <T> Call<T>.enqueue(callback: BaseCallback<in T>) {
        callback.onLoading()
        // Passing a Retrofit Callback selects Call's own member enqueue, not this extension, so
        // the call does not recurse.
        enqueue(object : Callback<T> {
            override fun onFailure(call: Call<T>, t: Throwable) {
                callback.onError(t)
            }

            override fun onResponse(call: Call<T>, response: Response<T>) {
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    callback.onSuccess(body)
                } else
                    callback.onError(Throwable())
            }
        })
    }

    private inner class TokenInterceptor : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
            val original = chain.request()
            val requestBuilder = original.newBuilder()
            val loginData = AuthDatabase.loginData
            // When there is no login data or no token, an empty token is used and the
            // Authorization header is still added.
            val token = loginData?.token ?: ""
            requestBuilder.addHeader("Authorization", "Bearer $token")
            return chain.proceed(requestBuilder.build())
        }
    }
}
