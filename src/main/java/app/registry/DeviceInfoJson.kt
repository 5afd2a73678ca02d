/*
 * Builds one JSON object from the values Registry exposes, one key per value, and returns it as a
 * string.
 */
package app.registry

import org.json.JSONObject

internal object DeviceInfoJson : () -> String {
    override fun invoke(): String {
        return JSONObject().apply {
            put("platform", Registry.platform.value)
            // Uses the same name that the signing and debuggable checks pass to PackageManager as
            // the package name.
            put("appName", Registry.getDefaultName())
            put("appVersion", Registry.appVersion.value)
            put("appDebuggable", Registry.appDebuggable.value)
            put("osVersion", Registry.osVersion.value)
            put("apiLevel", Registry.apiLevel.value)
            put("deviceModel", Registry.deviceModel.value)
            // Converted to Double so the double put overload is used whatever the source number
            // type.
            put("deviceWidth", Registry.deviceWidth.value.toDouble())
            put("deviceHeight", Registry.deviceHeight.value.toDouble())
            put("manufacturer", Registry.manufacturer.value)
            put("webViewUserAgent", Registry.webViewUserAgent.value)
            put("networkOperator", Registry.networkOperator.value)
            put("networkOperatorName", Registry.networkOperatorName.value)
            put("locale", Registry.locale.value)
            put("timeZone", Registry.timeZone.value)
            put("timeZoneOffset", Registry.timeZoneOffset.value)
            put("certificateFingerprint", Registry.certificateFingerprint.value)
        }.toString()
    }
}
