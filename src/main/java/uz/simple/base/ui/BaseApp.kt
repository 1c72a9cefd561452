/*
 * Application base that, at startup, records itself in a static field, hands the preference stores
 * their context, and aligns AppCompat's default night mode with the stored setting.
 */
package uz.simple.base.ui

import android.annotation.SuppressLint

import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDexApplication

import uz.simple.base.database.BaseDatabase
import uz.simple.base.database.SettingsDatabase

abstract class BaseApp : MultiDexApplication() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        // This must come before the SettingsDatabase read below, because that store's preferences
        // are built from this context.
        BaseDatabase.context = applicationContext
        val isNightMode = if (SettingsDatabase.isNightMode) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
        // The default night mode is set only when it differs from the stored choice.
        if (AppCompatDelegate.getDefaultNightMode() != isNightMode)
            AppCompatDelegate.setDefaultNightMode(isNightMode)
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        var instance: BaseApp? = null
    }
}
