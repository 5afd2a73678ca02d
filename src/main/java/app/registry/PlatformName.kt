/*
 * Supplies a constant platform name, the same on every call.
 */
package app.registry

internal object PlatformName : () -> String {
    override fun invoke(): String {
        return "android"
    }
}
