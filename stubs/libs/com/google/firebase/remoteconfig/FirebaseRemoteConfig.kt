// Stand-in for Firebase remote config (its published tree doesn't resolve here and its backend
// can't be reached): only the members this app calls (ProfileFragment).
package com.google.firebase.remoteconfig

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

/**
 * Values come from the shop server: GET {base}config/ answers a flat JSON object of strings,
 * with the base URL from the system property shop.base.url. Fetched values are active at once.
 * A key that no successful fetch has brought reads as the empty string.
 */
class FirebaseRemoteConfig private constructor() {

    companion object {
        val instance by lazy { FirebaseRemoteConfig() }
    }

    private var minimumFetchIntervalMillis = FirebaseRemoteConfigSettings().minimumFetchIntervalInSeconds * 1000
    private var values: Map<String, String> = emptyMap()
    private var fetchedUrl: String? = null
    private var fetchedAtMillis = 0L

    /**
     * Applies the settings at once.
     */
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings) {
        minimumFetchIntervalMillis = settings.minimumFetchIntervalInSeconds * 1000
    }

    /**
     * Fetches on a background thread and completes the task on the main thread; a failed fetch
     * completes it unsuccessfully and keeps the values held before. Within the minimum fetch
     * interval of the last successful fetch from the same URL, the held values are served again
     * without a request.
     */
    fun fetchAndActivate(): Task<Boolean> {
        val task = Task<Boolean>()
        val url = System.getProperty("shop.base.url", "https://shop.example/api/") + "config/"
        if (url == fetchedUrl && System.currentTimeMillis() - fetchedAtMillis < minimumFetchIntervalMillis) {
            Handler(Looper.getMainLooper()).post { task.complete(true) }
            return task
        }
        Thread {
            val fetched = try {
                fetch(url)
            } catch (e: Exception) {
                null
            }
            Handler(Looper.getMainLooper()).post {
                if (fetched != null) {
                    values = fetched
                    fetchedUrl = url
                    fetchedAtMillis = System.currentTimeMillis()
                }
                task.complete(fetched != null)
            }
        }.start()
        return task
    }

    fun getString(key: String): String = values[key] ?: ""

    private fun fetch(url: String): Map<String, String> {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = 10_000
            connection.readTimeout = 10_000
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                throw IllegalStateException("config answered " + connection.responseCode)
            }
            val json = JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
            return json.keys().asSequence().associateWith { json.getString(it) }
        } finally {
            connection.disconnect()
        }
    }
}
