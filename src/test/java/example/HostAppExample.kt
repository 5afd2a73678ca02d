package example

import app.registry.Registry
import core.SdkCore
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import storage.ConfigPreferences
import java.util.concurrent.CountDownLatch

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

        val refreshed = CountDownLatch(1)
        SdkCore.getInstance().taskRunner.value.launch { refreshed.countDown() }
        refreshed.await()

        val prefs = ConfigPreferences(app)
        println("stored uid: ${prefs.getUid()}")
        println("stored app key: ${prefs.getAppKey()}")
        println("stored tag: ${prefs.getTag()}")
        println("stored macro: ${prefs.getMacro()}")
        println("stored enabled: ${prefs.isEnabled()}")
        println("stored last fetch time: ${prefs.getLastFetchTime()}")
    }
}
