/*
 * Keeps app-wide settings as entries in the preferences store from BaseDatabase, each behind a
 * read/write property. An absent key reads as a default: an empty phone number, a zero minimum
 * payment, and true for first open. Writes go through apply(), which updates the in-memory values
 * at once and saves to disk in the background. appData is stored as Gson JSON text.
 */
package uz.aladdin.database

import uz.aladdin.models.AppData
import uz.simple.base.database.BaseDatabase

object AppDatabase : BaseDatabase() {

    override fun getDatabaseName() = "database_app"

    override fun getVersion() = 1

    private const val FIRST_OPEN = "first_open"
    private const val SUPPORT_PHONE = "support_phone"
    private const val MIN_PAYMENT_AMOUNT = "min_payment_amount"
    private const val APP_DATA = "app_data"

    var supportPhoneNumber: String?
        get() = preferences.getString(SUPPORT_PHONE, "")
        set(value) = preferences.edit().putString(SUPPORT_PHONE, value).apply()

    var minPaymentAmount: Float
        get() = preferences.getFloat(MIN_PAYMENT_AMOUNT, 0f)
        set(value) = preferences.edit().putFloat(MIN_PAYMENT_AMOUNT, value).apply()

    /**
     * Reads true until false is stored, so a fresh install counts as a first open.
     */
    var isFirstOpen: Boolean
        get() = preferences.getBoolean(FIRST_OPEN, true)
        set(value) = preferences.edit().putBoolean(FIRST_OPEN, value).apply()

    var appData: AppData
        get() {
            val json = preferences.getString(APP_DATA, "{}")
            // Stored text that Gson cannot parse gives a new AppData instead of an exception.
            return try {
                gson.fromJson(json, AppData::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                AppData()
            }
        }
        set(value) = preferences.edit().putString(APP_DATA, gson.toJson(value)).apply()

}
