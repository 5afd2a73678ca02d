/*
 * Holds the SDK's uid, page template, markup macro, enabled flag and last fetch time, and mirrors
 * every change into ConfigPreferences. Construction restores the stored values, with built-in
 * templates as fallbacks. It then reads the app key from a bundled asset and issues a new uid when
 * none is stored or the key has changed. refreshConfig fetches remote values on SdkCore's task
 * runner at most every 30 minutes and routes them through the same setters.
 */
package ads.config

import android.app.Application
import android.text.TextUtils
import app.registry.UidGenerator
import core.SdkCore
import logging.Logger
import org.json.JSONObject
import storage.ConfigPreferences

internal class ConfigStore(context: Application) {
    private val log = Logger(ConfigStore::class.java)
    private val prefs = ConfigPreferences(context)

    private var uid: String = ""
    private var tag: String = ""
    private var macro: String = ""
    private var lastFetchTime: Long = 0L
    /**
     * Starts true, so setEnabled writes to preferences during init only when the stored flag is
     * false.
     */
    private var enabled: Boolean = true
    private var appKey: String? = null

    val sdkVersion: String by lazy { "0.1.0" }

    /**
     * Returns an empty string when the asset could not be read; JSONObject.optString also gives an
     * empty string for a missing key.
     */
    fun getAppKey() = appKey ?: ""
    init {
        setUid(prefs.getUid())
        setTag(prefs.getTag() ?: htmlTemplate())
        setMacro(prefs.getMacro() ?: macroTemplate())
        setLastFetchTime(prefs.getLastFetchTime())
        setEnabled(prefs.isEnabled())
        // Must run before the check below, which compares the key it loads; it takes the context
        // from SdkCore, which must therefore already exist.
        loadAssetConfig()

        if (uid.isEmpty() || !TextUtils.equals(getAppKey(), prefs.getAppKey())) {
            setUid(UidGenerator.generate())
            prefs.saveAppKey(getAppKey())
        }
    }

    fun refreshConfig() {
        // With lastFetchTime at 0 the first call fetches; a call 29 minutes after a fetch sees
        // 1,740,000 ms, under 1,800,000, and returns.
        if (fetchedRecently()) {
            return
        }

        val core = SdkCore.getInstance()

        core.taskRunner.value.launch {
            // Checked again on the runner's one thread, so a call made while a fetch is queued or
            // running doesn't fetch a second time.
            if (fetchedRecently()) {
                return@launch
            }
            // Exceptions are only logged and skip the timestamp update, so the next call retries
            // at once instead of waiting 30 minutes.
            try {
                core.configApi.value.fetchConfig()?.let {
                    setTag(it.tag ?: htmlTemplate())
                    setMacro(it.macro ?: macroTemplate())
                    setEnabled(it.enabled)
                } ?: run {
                    setTag(htmlTemplate())
                    setMacro(macroTemplate())
                    setEnabled(true)
                }

                setLastFetchTime(System.currentTimeMillis())
            } catch (e: Exception) {
                log.write("remote config failed. $e")
            }
        }
    }

    // 30 minutes
    private fun fetchedRecently() = System.currentTimeMillis() - lastFetchTime < 1800000L

    private fun loadAssetConfig() {
        val context = SdkCore.getInstance().context
        try {
            val text = context.assets.open("adrop_service.json").bufferedReader().use { it.readText() }
            appKey = JSONObject(text).optString("app_key")
        } catch (e: Exception) {
            log.write("cannot synchronize adrop_service.json. $e")
        }
    }

    private fun setUid(value: String) {
        // Empty values are ignored and equal ones skip the preference write; the tag and macro
        // setters follow the same rule.
        if (value.isNotEmpty() && value != uid) {
            uid = value
            prefs.putString(prefs.uidKey, value)
        }
    }

    private fun setTag(value: String) {
        if (value.isNotEmpty() && value != tag) {
            tag = value
            prefs.putString(prefs.tagKey, value)
        }
    }

    private fun setMacro(value: String) {
        if (value.isNotEmpty() && value != macro) {
            macro = value
            prefs.putString(prefs.macroKey, value)
        }
    }

    private fun setLastFetchTime(value: Long) {
        // Only moves forward, so an older time, such as one read after the clock is set back, is
        // ignored.
        if (value > lastFetchTime) {
            lastFetchTime = value
            prefs.saveLastFetchTime(value)
        }
    }

    private fun setEnabled(value: Boolean) {
        if (value != enabled) {
            enabled = value
            prefs.saveEnabled(value)
        }
    }

    // Default banner page template
    private fun htmlTemplate() =
        "<!DOCTYPE html><html><head><meta charset='utf-8'><meta http-equiv='imagetoolbar' content='no'><meta http-equiv='imagetoolbar' content='false'><meta name='robots' content='noindex'><meta name='robots' content='nofollow'><meta name='robots' content='noarchive'><meta name='robots' content='nosnippet'><meta name='robots' content='noodp'><meta name='viewport' content='width=device-width,height=device-height,initial-scale=1'><base target='_top'><title>Example Banner</title><style>button,html,p{margin:0;padding:0}body{min-width:100%;width:1px;margin:0;padding:0;background-color:transparent;font-family:-apple-system,BlinkMacSystemFont,'Apple SD Gothic Neo',Helvetica,'\ub9d1\uc740 \uace0\ub515','Malgun Gothic','\ub3cb\uc6c0',Dotum,sans-serif;font-size:12px;line-height:1.5;text-align:center;position:relative}body img{border:0;vertical-align:top}a{text-decoration:none;color:inherit}.creative{display:block;overflow:hidden;position:relative;max-height:80px;background-color:#f5f7f9;text-align:center}.creative::before{display:block;padding-top:21.334%;content:''}.creative img{position:absolute;top:0;left:0;right:0;bottom:0;width:100%;max-width:375px;margin:0 auto}</style></head><body><%= data.markup %></body></html>"

    /**
     * Only the placeholder, which htmlTemplate wraps in a full page.
     */
    private fun macroTemplate() = "<%= data.markup %>"
}
