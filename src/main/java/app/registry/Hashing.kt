/*
 * Turns bytes into lowercase hex strings, either from a SHA-256 digest of a string or from a given
 * array.
 */
package app.registry

import logging.Logger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object Hashing {
    internal val log = Logger(Hashing::class.java)

    fun sha256(input: String): String {
        return try {
            // Kotlin's toByteArray encodes as UTF-8; the 32-byte digest yields 64 hex characters,
            // or an empty string if SHA-256 is unavailable.
            val bytes = MessageDigest.getInstance("SHA-256").digest(input.toByteArray())
            val builder = StringBuilder()
            for (b in bytes) {
                builder.append(String.format("%02x", b))
            }
            builder.toString()
        } catch (e: NoSuchAlgorithmException) {
            ""
        }
    }

    internal fun toHex(array: ByteArray): String {
        val builder = StringBuilder()
        for (b in array) {
            // Masking gives 0 to 255, so byte -1 becomes "ff" and 10 is padded to "0a".
            val value = b.toInt() and 0xff
            if (value <= 0x0F) {
                builder.append('0')
            }
            builder.append(Integer.toHexString(value))
        }
        return builder.toString()
    }
}
