/*
 * Reads the Application that SdkCore.start stored, so calling it before start throws.
 */
package app.registry

import core.SdkCore

internal object DefaultNameInitializer : () -> String {
    override fun invoke(): String {
        // The host app's package name.
        return SdkCore.getInstance().context.packageName
    }
}
