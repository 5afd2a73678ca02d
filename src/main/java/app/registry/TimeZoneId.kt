/*
 * Supplies the ID of the JVM's default time zone at call time.
 */
package app.registry

import java.util.TimeZone

internal object TimeZoneId : () -> String {
    override fun invoke(): String {
        // e.g. "Asia/Seoul"
        return TimeZone.getDefault().id
    }
}
