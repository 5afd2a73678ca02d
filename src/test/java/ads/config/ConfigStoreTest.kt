/*
 * Checks the config store against a local TestAdServer under Robolectric. It covers uid renewal,
 * defaults on a 404, retry after a failed fetch, skipping a recent fetch, and ConfigApi's defaults
 * for missing keys.
 */
package ads.config

import core.SdkCore
import core.TestAdServer
import core.awaitTasks
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import storage.ConfigPreferences

@RunWith(RobolectricTestRunner::class)
class ConfigStoreTest {
    private val server = TestAdServer()
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = ConfigPreferences(app)

    @After
    fun stopServer() = server.close()

    /**
     * start refreshes in the background, so awaitTasks must finish before any assertion reads what
     * the refresh saved.
     */
    private fun start() {
        SdkCore.start(app)
        awaitTasks()
    }

    @Test
    fun uidStaysForTheSameAppKeyAndIsRenewedWhenTheStoredKeyDiffers() {
        start()
        val uid = prefs.getUid()

        start()
        assertEquals(uid, prefs.getUid())

        // The test expects a stored key that differs from the app's key to make the next start
        // issue a new uid and store the app's key.
        prefs.saveAppKey("another-app-key")
        start()
        assertNotEquals(uid, prefs.getUid())
        assertEquals("example-app-key", prefs.getAppKey())
    }

    @Test
    fun noConfigRestoresTemplatesAndEnabled() {
        prefs.putString(prefs.tagKey, "old tag")
        prefs.putString(prefs.macroKey, "old macro")
        prefs.saveEnabled(false)
        // A 404 gives a null config. The test expects the store to write its built-in templates
        // and enabled true over the old values.
        server.status = 404

        start()

        assertEquals(1, server.fetches.get())
        assertTrue(prefs.getTag()!!.startsWith("<!DOCTYPE html>"))
        assertEquals("<%= data.markup %>", prefs.getMacro())
        assertTrue(prefs.isEnabled())
    }

    @Test
    fun failedFetchIsRetriedAndAFetchWithin30MinutesIsSkipped() {
        server.status = 500
        start()
        // A 500 makes fetchConfig throw, so no fetch time is saved and the next refresh goes
        // ahead.
        assertEquals(0L, prefs.getLastFetchTime())

        server.status = 200
        SdkCore.getInstance().configStore.refreshConfig()
        awaitTasks()
        assertEquals(2, server.fetches.get())
        assertEquals("served tag", prefs.getTag())

        // The fetch just before this one succeeded within 30 minutes, so this refresh is expected
        // not to reach the server.
        SdkCore.getInstance().configStore.refreshConfig()
        awaitTasks()
        assertEquals(2, server.fetches.get())
    }

    @Test
    fun missingKeysGiveNoTagNoMacroAndEnabled() {
        server.body = "{}"
        val config = ConfigApi().fetchConfig()!!
        assertNull(config.tag)
        assertNull(config.macro)
        assertTrue(config.enabled)
    }
}
