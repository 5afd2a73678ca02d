/*
 * Looks up the TelephonyManager through the Application that SdkCore.start stored and returns its
 * networkOperator string for the registered operator.
 */
package app.registry

import android.content.Context
import android.telephony.TelephonyManager
import core.SdkCore

internal object NetworkOperator : () -> String {
    override fun invoke(): String {
        val context = SdkCore.getInstance().context
        // MCC and MNC of the registered operator.
        return (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).networkOperator
    }
}
