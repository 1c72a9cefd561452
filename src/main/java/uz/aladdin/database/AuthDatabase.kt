/*
 * Keeps the signed-in user's LoginResponse as one JSON preference entry, and a parsed entry is
 * what counts as being logged in. Each read parses the JSON again.
 */
package uz.aladdin.database

import com.google.gson.Gson
import uz.aladdin.models.auth.LoginResponse
import uz.simple.base.database.BaseDatabase

object AuthDatabase : BaseDatabase() {

    override fun getDatabaseName(): String = "database_auth"

    override fun getVersion(): Int = 1

    private const val LOGIN_DATA = "login_data"

    var loginData: LoginResponse?
        get() = try {
            val json = preferences.getString(LOGIN_DATA, "")
            Gson().fromJson(json, LoginResponse::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        set(value) {
            when (value) {
                // The key is removed rather than set to "null" text, so isLogined turns false.
                null -> preferences.edit().remove(LOGIN_DATA).apply()
                else -> preferences.edit().putString(LOGIN_DATA, gson.toJson(value)).apply()
            }
        }

    fun isLogined(): Boolean {
        return loginData != null
    }

    fun logout() {
        loginData = null
    }

}
