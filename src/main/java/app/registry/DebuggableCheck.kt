/*
 * Reports whether the host app is debuggable, first from the FLAG_DEBUGGABLE bit of its
 * ApplicationInfo. Only when that lookup throws does it compare each signing certificate's subject
 * with the standard Android debug certificate subject. Every failure in the fallback is logged and
 * yields false.
 */
package app.registry

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import core.SdkCore
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import javax.security.auth.x500.X500Principal

/**
 * Implements () -> Boolean, so the object itself can be passed or called as a no-argument
 * function.
 */
internal object DebuggableCheck : () -> Boolean {
    override fun invoke(): Boolean {
        val applicationContext = SdkCore.getInstance().context
        val pm = applicationContext.packageManager

        // Try ApplicationInfo.FLAG_DEBUGGABLE first
        var isInfoError = false

        // API 33 and later need the ApplicationInfoFlags overload; older levels take a plain int.
        try {
            val info: ApplicationInfo =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    pm.getApplicationInfo(Registry.getDefaultName(), PackageManager.ApplicationInfoFlags.of(0L))
                } else {
                    pm.getApplicationInfo(Registry.getDefaultName(), 0)
                }

            // If the lookup succeeds but the bit is clear, isInfoError stays false and the method
            // returns false without checking certificates.
            if ((info.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                return true
            }
        } catch (e: Exception) {
            isInfoError = true
            // continue with cert based checks
        }

        // Fallback: check the signing certificate subject for the Android debug cert
        if (isInfoError) {
            try {
                // GET_SIGNING_CERTIFICATES exists from API 28, with the flags-object overload from
                // 33; earlier levels use GET_SIGNATURES.
                val packageInfo: PackageInfo =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        pm.getPackageInfo(
                            Registry.getDefaultName(),
                            PackageManager.PackageInfoFlags.of(PackageManager.GET_SIGNING_CERTIFICATES.toLong())
                        )
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        pm.getPackageInfo(Registry.getDefaultName(), PackageManager.GET_SIGNING_CERTIFICATES)
                    } else {
                        @Suppress("DEPRECATION")
                        pm.getPackageInfo(Registry.getDefaultName(), PackageManager.GET_SIGNATURES)
                    }

                val signatures = when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> {
                        // A null signingInfo makes signatures null, and the !! below then throws
                        // into the generic catch, giving false.
                        packageInfo.signingInfo?.apkContentsSigners
                    }

                    else -> @Suppress("DEPRECATION") packageInfo.signatures
                }

                // Any matching signer returns true at once; a signer whose bytes do not parse as a
                // certificate throws CertificateException and ends the loop.
                signatures!!.forEach { sig ->
                    val cf = CertificateFactory.getInstance("X.509")
                    val stream = sig.toByteArray().inputStream()
                    val cert = cf.generateCertificate(stream) as X509Certificate
                    // Default Android debug certificate has CN=Android Debug
                    val subject = cert.subjectX500Principal
                    // X500Principal equality compares distinguished names, so the subject must
                    // carry exactly these CN, O and C values.
                    if (subject == X500Principal("CN=Android Debug,O=Android,C=US")) {
                        return true
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                Registry.log.write("isAppDebuggable NameNotFoundException $e")
            } catch (e: CertificateException) {
                Registry.log.write("isAppDebuggable CertificateException $e")
            } catch (e: Exception) {
                Registry.log.write("isAppDebuggable Exception $e")
                // ignore and treat as not debuggable
            }
        }
        return false
    }
}
