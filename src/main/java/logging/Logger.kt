/*
 * Sends debug-level messages to logcat, with the class's simple name as the tag.
 */
package logging

import android.util.Log

/**
 * Writes messages to Android's log, tagged with the class's name.
 */
class Logger(clazz: Class<*>) {
    private val tag = clazz.simpleName

    fun write(message: String) {
        Log.d(tag, message)
    }
}
