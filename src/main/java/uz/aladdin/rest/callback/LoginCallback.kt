/*
 * Login hooks add onErrorUser, called when the server answers login with an error body.
 */
package uz.aladdin.rest.callback

import uz.aladdin.models.auth.LoginResponse

abstract class LoginCallback : BaseCallback<LoginResponse>() {
    abstract fun onErrorUser()
}
