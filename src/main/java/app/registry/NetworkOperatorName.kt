/*
 * Looks up the TelephonyManager through the Application that SdkCore.start stored and returns the
 * registered operator's display name.
 */
package app.registry

import android.content.Context
import android.telephony.TelephonyManager
import core.SdkCore

internal object NetworkOperatorName : () -> String {
    override fun invoke(): String {
        val context = SdkCore.getInstance().context
        return (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).networkOperatorName
    }
}
