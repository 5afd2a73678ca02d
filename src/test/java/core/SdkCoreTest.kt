/*
 * Starts the SDK against a local TestAdServer serving its default body and checks what one refresh
 * leaves behind. It expects a uid, the app key in both the preferences and the store, a single
 * fetch, the served tag and macro, enabled false, and a fetch time above 0.
 */
package core

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import storage.ConfigPreferences

@RunWith(RobolectricTestRunner::class)
class SdkCoreTest {
    @Test
    fun startStoresUidAppKeyAndServedConfig() {
        // use closes the server even when an assertion fails.
        TestAdServer().use { server ->
            val app = RuntimeEnvironment.getApplication()
            SdkCore.start(app)
            awaitTasks()

            val prefs = ConfigPreferences(app)
            assertTrue(prefs.getUid().isNotEmpty())
            assertEquals("example-app-key", prefs.getAppKey())
            assertEquals("example-app-key", SdkCore.getInstance().configStore.getAppKey())
            assertEquals(1, server.fetches.get())
            assertEquals("served tag", prefs.getTag())
            assertEquals("served macro", prefs.getMacro())
            assertFalse(prefs.isEnabled())
            assertTrue(prefs.getLastFetchTime() > 0)
        }
    }
}
