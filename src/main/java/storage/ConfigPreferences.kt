/*
 * Keeps the ad config and its bookkeeping in a private SharedPreferences file named ad_config, one
 * key per value. Getters fall back when a key was never written: an empty uid, a null tag, macro
 * and app key, a fetch time of 0, and enabled true. Writes use apply, which changes the in-memory
 * values at once and saves them to disk in the background.
 */
package storage

import android.app.Application
import android.content.Context

/**
 * The ad config in the app's SharedPreferences. Each getter reads what its setter wrote.
 */
internal class ConfigPreferences(context: Application) {
    private val prefs = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE)

    /**
     * These three keys are public so callers can write them through putString.
     */
    val uidKey = "uid"
    val tagKey = "tag"
    val macroKey = "macro"
    private val appKeyKey = "app_key"
    private val lastFetchTimeKey = "last_fetch_time"
    private val enabledKey = "enabled"

    fun getUid() = prefs.getString(uidKey, null) ?: ""

    fun getTag(): String? = prefs.getString(tagKey, null)

    fun getMacro(): String? = prefs.getString(macroKey, null)

    fun getLastFetchTime() = prefs.getLong(lastFetchTimeKey, 0L)

    fun isEnabled() = prefs.getBoolean(enabledKey, true)

    fun getAppKey(): String? = prefs.getString(appKeyKey, null)

    fun saveAppKey(value: String) = putString(appKeyKey, value)

    fun putString(key: String, value: String) = prefs.edit().putString(key, value).apply()

    fun saveLastFetchTime(value: Long) = prefs.edit().putLong(lastFetchTimeKey, value).apply()

    fun saveEnabled(value: Boolean) = prefs.edit().putBoolean(enabledKey, value).apply()
}
