/*
 * Returns Wi-Fi BSSID and SSID values from scan results or connection info only while the
 * PrivateDataSwitchManager switch reads true.
 */
package com.oplus.elvivia.internal.inner.utils

import android.content.Context
import android.net.wifi.ScanResult
import android.net.wifi.WifiInfo

import com.oplus.deepthinker.internal.inner.privatedata.manager.PrivateDataSwitchManager

object WifiInfoHelper {

    private fun isPrivacyEnabled(context: Context): Boolean {
        return PrivateDataSwitchManager.getInstance(context).readSwitchStatus()
    }

    fun getBssid(context: Context, scanResult: ScanResult?): String {
        // Each getter returns an empty string when the switch is false or the source object is
        // null, so callers never receive null.
        return if (isPrivacyEnabled(context)) scanResult?.BSSID ?: "" else ""
    }

    fun getBssidFromInfo(context: Context, wifiInfo: WifiInfo?): String {
        return if (isPrivacyEnabled(context)) wifiInfo?.getBSSID() ?: "" else ""
    }

    fun getSsid(context: Context, scanResult: ScanResult?): String {
        return if (isPrivacyEnabled(context)) scanResult?.SSID ?: "" else ""
    }

    fun getSsidFromInfo(context: Context, wifiInfo: WifiInfo?): String {
        return if (isPrivacyEnabled(context)) wifiInfo?.getSSID() ?: "" else ""
    }
}
