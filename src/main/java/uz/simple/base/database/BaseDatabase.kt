/*
 * Base for preference-backed stores, where each subclass supplies a name and version that together
 * pick its private SharedPreferences file.
 */
package uz.simple.base.database

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson

abstract class BaseDatabase {
    companion object {
        lateinit var context: Context

    }

    protected abstract fun getDatabaseName(): String
    protected abstract fun getVersion(): Int

    /**
     * This runs during construction, so context must already be set or lateinit throws.
     */
    var preferences: SharedPreferences = context.getSharedPreferences("database_${getDatabaseName()}_${getVersion()}", Context.MODE_PRIVATE)
    var gson: Gson = Gson()
}
