/*
 * Computes the SHA-1 fingerprint of the app's first signing certificate as lowercase hex. It reads
 * the signers with the same API-level branches as DebuggableCheck and returns an empty string when
 * there are no signers or any step fails.
 */
package app.registry

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import core.SdkCore
import java.security.MessageDigest
import java.security.cert.CertificateFactory

internal object SigningFingerprint : () -> String {
    override fun invoke(): String {
        val applicationContext = SdkCore.getInstance().context
        val pm = applicationContext.packageManager

        try {

            val packageInfo: PackageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val flags = PackageManager.PackageInfoFlags.of(PackageManager.GET_SIGNING_CERTIFICATES.toLong())
                pm.getPackageInfo(Registry.getDefaultName(), flags)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                pm.getPackageInfo(Registry.getDefaultName(), PackageManager.GET_SIGNING_CERTIFICATES)
            } else {
                @Suppress("DEPRECATION")
                pm.getPackageInfo(Registry.getDefaultName(), PackageManager.GET_SIGNATURES)
            }

            val signatures = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> {
                    packageInfo.signingInfo?.apkContentsSigners
                }

                else -> @Suppress("DEPRECATION") packageInfo.signatures
            }

            // Only the first signer is used; an empty list falls through to the empty result and a
            // null one throws into the catch.
            if (signatures!!.isNotEmpty()) {
                val signatureBytes = signatures[0].toByteArray()
                val cert = CertificateFactory.getInstance("X.509")
                    .generateCertificate(signatureBytes.inputStream())
                // Hashes the certificate's DER encoding; the 20-byte SHA-1 digest gives 40 hex
                // characters.
                val digest = MessageDigest.getInstance("SHA-1").digest(cert.encoded)
                return Hashing.toHex(digest)
            }
        } catch (e: Exception) {
            Registry.log.write("Exception when signing certificate fingerprint. $e")
        }
        return ""
    }
}
