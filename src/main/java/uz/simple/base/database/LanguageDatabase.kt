/*
 * Stores the chosen language code and a flag for whether the user picked one, in the file named
 * from "language" and version 1.
 */
package uz.simple.base.database

import java.util.Locale

object LanguageDatabase : BaseDatabase() {
    override fun getDatabaseName(): String = "language"
    override fun getVersion(): Int = 1

    private const val KEY_LANGUAGE = "language"
    private const val KEY_IS_LANGUAGE_CHOOSED = "is_language_choosed"

    /**
     * When nothing is stored, this falls back to the device locale's language, and writes use
     * apply, so they are saved asynchronously.
     */
    var language: String
        get() = preferences.getString(KEY_LANGUAGE, Locale.getDefault().language) ?: Locale.getDefault().language
        set(value) = preferences.edit().putString(KEY_LANGUAGE, value).apply()

    var isLanguageChoosed: Boolean
        get() = preferences.getBoolean(KEY_IS_LANGUAGE_CHOOSED, false)
        set(value) = preferences.edit().putBoolean(KEY_IS_LANGUAGE_CHOOSED, value).apply()
}
