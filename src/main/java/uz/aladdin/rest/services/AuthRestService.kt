/*
 * Sends registration, login and password-restore requests through the token-free apiWithoutToken
 * client and turns each outcome into callback hooks. Every method calls onLoading synchronously
 * before enqueueing. Retrofit then delivers onResponse or onFailure on the main thread, through
 * the executor set in BaseRestService. Transport failures pass their own Throwable to onError,
 * while unusable responses get a bare Throwable. Login and registration instead route server-side
 * rejections to their own extra hooks.
 */
package uz.aladdin.rest.services

import android.util.Base64
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import uz.aladdin.models.auth.LoginResponse
import uz.aladdin.models.auth.RegistrationResponse
import uz.aladdin.rest.callback.BaseCallback
import uz.aladdin.rest.callback.LoginCallback
import uz.aladdin.rest.callback.RegistrationCallback

object AuthRestService : BaseRestService() {

    fun registration(
        phoneNumber: String,
        name: String,
        deviceId: String,
        callback: RegistrationCallback
    ) {
        callback.onLoading()
        apiWithoutToken.registration(
            firstName = name,
            phone = phoneNumber,
            UDID = deviceId
        ).enqueue(object : Callback<RegistrationResponse> {
            override fun onFailure(call: Call<RegistrationResponse>, t: Throwable) {
                callback.onError(t)
            }

            override fun onResponse(
                call: Call<RegistrationResponse>,
                response: Response<RegistrationResponse>
            ) {
                // A 2xx with a body can still be a rejection: the body's success flag decides
                // between onSuccess and onUserError with the body's error list.
                if (response.isSuccessful && response.body() != null) {
                    if (response.body()!!.success) {
                        callback.onSuccess(response.body()!!)
                    } else {
                        callback.onUserError(response.body()!!.error)
                    }
                } else
                    callback.onError(Throwable())
            }
        })
    }

    fun login(phoneNumber: String, password: String, deviceId: String, callback: LoginCallback) {
        // HTTP Basic credentials: "phone:password" encoded as UTF-8, Base64 without line breaks
        val strLogin = "$phoneNumber:$password"
        val authorization = "Basic " + Base64.encodeToString(
            strLogin.toByteArray(),
            Base64.NO_WRAP
        )
        callback.onLoading()
        apiWithoutToken.login(authorization, deviceId)
            .enqueue(object : Callback<LoginResponse> {
                override fun onFailure(call: Call<LoginResponse>, t: Throwable) {
                    callback.onError(t)
                }

                override fun onResponse(
                    call: Call<LoginResponse>,
                    response: Response<LoginResponse>
                ) {
                    // Order matters here. A 2xx with no body falls through to the errorBody check,
                    // and Retrofit leaves errorBody null on success, so that case ends in onError.
                    // Any non-2xx response that carries an error body is reported as a user error
                    // through onErrorUser, not as a generic error.
                    if (response.isSuccessful && response.body() != null)
                        callback.onSuccess(response.body()!!)
                    else if (response.errorBody() != null)
                        callback.onErrorUser()
                    else
                        callback.onError(Throwable())
                }
            })
    }

    /**
     * Restore reuses LoginResponse as its body type and takes a plain BaseCallback, so, unlike
     * login, every failed or empty response is just onError.
     */
    fun restorePassword(phoneNumber: String, callback: BaseCallback<LoginResponse>) {
        callback.onLoading()
        apiWithoutToken.restorePassword(phone = phoneNumber)
            .enqueue(object : Callback<LoginResponse> {
                override fun onFailure(
                    call: Call<LoginResponse>,
                    t: Throwable
                ) {
                    callback.onError(t)
                }

                override fun onResponse(
                    call: Call<LoginResponse>,
                    response: Response<LoginResponse>
                ) {
                    if (response.isSuccessful && response.body() != null)
                        callback.onSuccess(response.body()!!)
                    else
                        callback.onError(Throwable())
                }

            })
    }
}
