/*
 * Reads and edits the signed-in user's profile through api, passing each outcome to the callback.
 */
package uz.aladdin.rest.services

import uz.aladdin.models.profile.Profile
import uz.aladdin.rest.callback.BaseCallback

object ProfileRestService : BaseRestService() {

    fun getProfile(callback: BaseCallback<Profile>) {
        api.getProfile().enqueue(callback)
    }

    /**
     * Parts are named as the Profile model's keys; address and coordinates are sent only when
     * given.
     */
    fun editProfile(
        firstName: String,
        lastName: String,
        phoneNumber: String,
        address: String? = null,
        latitude: Double? = null,
        longitude: Double? = null,
        callback: BaseCallback<Any>
    ) {
        // For example, latitude 41.5 with no address adds "uf_lat" as "41.5" to the three fixed
        // entries, and "uf_address" stays out of the map.
        val params = mutableMapOf("name" to firstName, "last_name" to lastName, "personal_phone" to phoneNumber)
        address?.let { params["uf_address"] = it }
        latitude?.let { params["uf_lat"] = it.toString() }
        longitude?.let { params["uf_lon"] = it.toString() }
        api.editProfile(params).enqueue(callback)
    }
}
