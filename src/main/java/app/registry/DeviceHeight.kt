/*
 * Supplies the display height from the Application resources that SdkCore.start stored.
 */
package app.registry

import core.SdkCore

internal object DeviceHeight : () -> Int {
    override fun invoke(): Int {
        // The display's height in pixels.
        return SdkCore.getInstance().context.resources.displayMetrics.heightPixels
    }
}
