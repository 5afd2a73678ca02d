/*
 * Supplies the host app's versionName by looking up the package that Registry.getDefaultName
 * gives; getPackageInfo throws if that package is absent.
 */
package app.registry

import core.SdkCore

internal object AppVersion : () -> String {
    override fun invoke(): String {
        val pm = SdkCore.getInstance().context.packageManager
        // versionName of the host app's package, "" when it has none.
        @Suppress("DEPRECATION")
        return pm.getPackageInfo(Registry.getDefaultName(), 0).versionName ?: ""
    }
}
