/*
 * Supplies the device's Android API level as a no-argument function.
 */
package app.registry

import android.os.Build

internal object ApiLevel : () -> Int {
    override fun invoke(): Int {
        return Build.VERSION.SDK_INT
    }
}
