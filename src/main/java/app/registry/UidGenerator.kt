/*
 * Makes uids as random version 4 UUID strings, 36 characters with hyphens.
 */
package app.registry

import java.util.UUID

internal object UidGenerator {
    // A new random uid on each call.
    fun generate() = UUID.randomUUID().toString()
}
