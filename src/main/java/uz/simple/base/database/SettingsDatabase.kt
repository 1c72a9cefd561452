/*
 * Holds app settings in BaseDatabase's preferences under the name "settings".
 */
package uz.simple.base.database

object SettingsDatabase : BaseDatabase() {
    override fun getDatabaseName(): String = "settings"
    override fun getVersion(): Int = 1

    private const val KEY_IS_NIGHT_MODE = "is_night_mode"

    /**
     * Reads false until first set. The setter uses apply(), so later reads see the new value at
     * once while the disk write happens in the background.
     */
    var isNightMode: Boolean
        get() = preferences.getBoolean(KEY_IS_NIGHT_MODE, false)
        set(value) = preferences.edit().putBoolean(KEY_IS_NIGHT_MODE, value).apply()
}
