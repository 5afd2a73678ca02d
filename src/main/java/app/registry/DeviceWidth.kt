/*
 * Supplies the display width from the Application resources that SdkCore.start stored.
 */
package app.registry

import core.SdkCore

internal object DeviceWidth : () -> Int {
    override fun invoke(): Int {
        // The display's width in pixels.
        return SdkCore.getInstance().context.resources.displayMetrics.widthPixels
    }
}
