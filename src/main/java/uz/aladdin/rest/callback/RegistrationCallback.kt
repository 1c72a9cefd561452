/*
 * Registration hooks add onUserError, which receives the server's error list when success is
 * false.
 */
package uz.aladdin.rest.callback

import uz.aladdin.models.auth.RegistrationResponse

abstract class RegistrationCallback : BaseCallback<RegistrationResponse>() {
    abstract fun onUserError(list: List<String>)
}
