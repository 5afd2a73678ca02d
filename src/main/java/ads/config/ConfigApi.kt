/*
 * Reads the ad config over HTTP. fetchConfig connects to the address in the config.url system
 * property. It returns null for a 404, throws IOException for any other status than 200, and
 * parses a 200 body as a JSON object into an AdConfig.
 */
package ads.config

import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * The ad config the ad server serves. A missing "tag" or "macro" is null, a missing "enabled" is
 * true.
 */
internal class AdConfig(val tag: String?, val macro: String?, val enabled: Boolean)

/**
 * Fetches the ad config with an HTTP GET from the address in the system property config.url.
 */
internal class ConfigApi {
    /**
     * Null when the server holds no config (HTTP 404). Throws on any other failure.
     */
    fun fetchConfig(): AdConfig? {
        val connection = URL(System.getProperty("config.url")).openConnection() as HttpURLConnection
        try {
            val status = connection.responseCode
            if (status == HttpURLConnection.HTTP_NOT_FOUND) {
                return null
            }
            if (status != HttpURLConnection.HTTP_OK) {
                throw IOException("HTTP $status")
            }
            // The body is read whole before parsing. Text that is not a JSON object makes the
            // JSONObject constructor throw JSONException.
            val json = JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
            return AdConfig(
                if (json.has("tag")) json.getString("tag") else null,
                if (json.has("macro")) json.getString("macro") else null,
                json.optBoolean("enabled", true)
            )
        } finally {
            // Runs on every exit, including the 404 return and any exception thrown above.
            connection.disconnect()
        }
    }
}
