/*
 * Supplies the device maker's name exactly as the build reports it.
 */
package app.registry

import android.os.Build

internal object Manufacturer : () -> String {
    override fun invoke(): String {
        return Build.MANUFACTURER
    }
}
