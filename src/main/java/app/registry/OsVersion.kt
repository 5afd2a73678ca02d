/*
 * Supplies the Android release string that the running build reports.
 */
package app.registry

import android.os.Build

internal object OsVersion : () -> String {
    override fun invoke(): String {
        return Build.VERSION.RELEASE
    }
}
