/*
 * Supplies the device's model name exactly as the build reports it.
 */
package app.registry

import android.os.Build

internal object DeviceModel : () -> String {
    override fun invoke(): String {
        return Build.MODEL
    }
}
