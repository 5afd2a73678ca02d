/*
 * Supplies the default WebView user agent string for the Application that SdkCore.start stored.
 */
package app.registry

import android.webkit.WebSettings
import core.SdkCore

internal object WebViewUserAgent : () -> String {
    override fun invoke(): String {
        return WebSettings.getDefaultUserAgent(SdkCore.getInstance().context)
    }
}
