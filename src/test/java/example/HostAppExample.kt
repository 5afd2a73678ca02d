/*
 * Runs as a Robolectric test so the SDK gets an Application without a device, and prints instead
 * of asserting. The device info and the app key are read right after start. The stored values are
 * printed only after awaitTasks, because the refresh that start queues runs on the task runner's
 * thread and may not have saved anything before then.
 */
package example

import app.registry.Registry
import core.SdkCore
import core.awaitTasks
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import storage.ConfigPreferences

/**
 * The host app's part, under Robolectric: starts the SDK, prints the device info and the app key,
 * waits for the refresh and prints what the store saved. The README has the command that runs it.
 */
@RunWith(RobolectricTestRunner::class)
class HostAppExample {
    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        SdkCore.start(app)

        println("device info: ${Registry.deviceInfo.value}")
        println("app key: ${SdkCore.getInstance().configStore.getAppKey()}")

        awaitTasks()

        val prefs = ConfigPreferences(app)
        println("stored uid: ${prefs.getUid()}")
        println("stored app key: ${prefs.getAppKey()}")
        println("stored tag: ${prefs.getTag()}")
        println("stored macro: ${prefs.getMacro()}")
        println("stored enabled: ${prefs.isEnabled()}")
        println("stored last fetch time: ${prefs.getLastFetchTime()}")
    }
}
