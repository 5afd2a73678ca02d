/*
 * Checks Registry's device info JSON and the debuggable, signing-fingerprint and SHA-256 helpers
 * under Robolectric. The SDK is started before each test so the suppliers can reach the
 * Application.
 */
package app.registry

import android.content.pm.ApplicationInfo
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.os.Build
import core.SdkCore
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Base64
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class RegistryTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use returns Robolectric's internal PackageInfo for the app. The tests
     * change that object in place to alter what later lookups see.
     */
    private val packageInfo get() = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)

    @Before
    fun start() = SdkCore.start(app)

    @Test
    fun deviceInfoCarriesAllKeysFromTheAppAndDevice() {
        val json = JSONObject(Registry.deviceInfo.value)

        // The JSON is expected to hold 17 keys, more than the ones checked by value below.
        assertEquals(17, json.length())
        assertEquals("android", json.get("platform"))
        assertEquals("sdk.fragment", json.get("appName"))
        assertEquals("1.0", json.get("appVersion"))
        assertEquals(Build.VERSION.SDK_INT, json.get("apiLevel"))
        assertEquals(Build.MODEL, json.get("deviceModel"))
        // Width and height are compared as doubles with zero tolerance, so the JSON may hold them
        // as any number type.
        assertEquals(app.resources.displayMetrics.widthPixels.toDouble(), json.getDouble("deviceWidth"), 0.0)
        assertEquals(app.resources.displayMetrics.heightPixels.toDouble(), json.getDouble("deviceHeight"), 0.0)
        assertEquals(TimeZone.getDefault().id, json.get("timeZone"))
    }

    @Test
    fun debuggableFollowsTheManifestFlag() {
        // Without FLAG_DEBUGGABLE on the package's ApplicationInfo, the check is expected to
        // return false.
        assertFalse(DebuggableCheck())

        // A bitwise or adds the flag and leaves the other flags as they were.
        packageInfo.applicationInfo!!.flags = packageInfo.applicationInfo!!.flags or ApplicationInfo.FLAG_DEBUGGABLE
        assertTrue(DebuggableCheck())
    }

    @Test
    fun fingerprintIsTheSha1OfTheSignerAndEmptyWithoutOne() {
        // With no signing info on the package, the fingerprint is expected to be the empty string.
        assertEquals("", SigningFingerprint())

        // A self-signed test certificate; openssl x509 -fingerprint -sha1 gives the digest below.
        val certificate = Base64.getDecoder().decode(
            "MIIBgTCCASegAwIBAgIUKuXCh14GU9klwKy1FBrOlRYV4e0wCgYIKoZIzj0EAwIwFjEUMBIGA1UEAwwLVGVzdCBTaWduZXIwHhcNMjYxMjE2MDEwODQ1WhcNMzYxMjEzMDEwODQ1WjAWMRQwEgYDVQQDDAtUZXN0IFNpZ25lcjBZMBMGByqGSM49AgEGCCqGSM49AwEHA0IABIxD6mU5mTSA9rt5jmDZ6iZ+1gpPgrQgh8/9NC5a2qgJrRtZ9fT7FqzBS7ZZRquBSI2+6L7RgwZJ2MyfBXaDNj6jUzBRMB0GA1UdDgQWBBR+pCAhPyCkJvphLcrfR4P6FB0KMTAfBgNVHSMEGDAWgBR+pCAhPyCkJvphLcrfR4P6FB0KMTAPBgNVHRMBAf8EBTADAQH/MAoGCCqGSM49BAMCA0gAMEUCIDB8XOPdQ1B7eHdlasLwiaw7xW75JSiMEpDnBj0AqZqcAiEAtO42orhzUAFzi3BC6GtgtWjHopIqZNJ+gVKii0+eoQY="
        )
        packageInfo.signingInfo = SigningInfo().also { shadowOf(it).setSignatures(arrayOf(Signature(certificate))) }
        // Expected as 40 lowercase hex characters, a 20-byte SHA-1 digest with no separators.
        assertEquals("47a22c2bd25d2b2237de5df55764ca7b7b2ad784", SigningFingerprint())
    }

    @Test
    fun sha256GivesTheKnownDigest() {
        // Expected as 64 lowercase hex characters with no separators.
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", Hashing.sha256("abc"))
    }
}
