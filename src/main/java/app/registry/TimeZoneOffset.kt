/*
 * Gives the default zone's current UTC offset in seconds, including daylight saving: UTC+9 gives
 * 32400.
 */
package app.registry

import java.util.TimeZone

internal object TimeZoneOffset : () -> Int {
    override fun invoke(): Int {
        val curTimeZone = TimeZone.getDefault()
        return curTimeZone.getOffset(System.currentTimeMillis()) / 1000
    }
}
