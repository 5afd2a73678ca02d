/*
 * Returns the default locale in Locale.toString form, such as en_US.
 */
package app.registry

import java.util.Locale

internal object LocaleTag : () -> String {
    override fun invoke(): String {
        return Locale.getDefault().toString()
    }
}
