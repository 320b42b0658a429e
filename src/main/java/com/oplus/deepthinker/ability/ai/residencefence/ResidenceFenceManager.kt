/*
 * Tracks residence fences keyed by subscriber fingerprint and passes Wi-Fi state to them.
 * addResidenceFence builds a ResidenceFenceRequest, stores it only when setUp returns 1, and seeds
 * it with the Wi-Fi status and connected SSID. removeResidenceFence drops the fence and tears it
 * down. The Wi-Fi scan, connectivity and Wi-Fi state callbacks pass a BSSID set, an SSID or a mode
 * level to every stored fence. SSIDs and scan results are read only when fine location permission
 * is granted.
 */
package com.oplus.deepthinker.ability.ai.residencefence

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.os.Looper
import androidx.core.content.ContextCompat
import com.oplus.deepthinker.ability.ai.residencefence.core.ResidenceFenceRequestWrapper
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.inner.utils.WifiInfoHelper
import fence.FenceNotifier
import fence.ResidenceFenceManagerApi
import app.residence.ResidenceFenceRequest

class ResidenceFenceManager(
    private val notifier: FenceNotifier,
    private val context: Context,
    private val looper: Looper
) : ResidenceFenceManagerApi {

    private val wifiManager: WifiManager? = context.getSystemService(Context.WIFI_SERVICE) as? WifiManager
    /**
     * A fingerprint maps to at most one fence, and linkedMapOf keeps insertion order, so callbacks
     * reach fences in the order they were added.
     */
    private val residenceFences: MutableMap<String, ResidenceFenceRequest> = linkedMapOf()

    private fun hasFineLocationPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun getConnectedSsid(): String? {
        // Without fine location permission this returns null, and initArgs and setFingerprint then
        // receive that null.
        return if (hasFineLocationPermission()) {
            WifiInfoHelper.getSsidFromInfo(context, wifiManager?.connectionInfo)
        } else {
            null
        }
    }

    private fun getWifiStatus(): Int {
        // A missing WifiManager counts as disabled, so the result is 1.
        return if (wifiManager?.isWifiEnabled == true) {
            3
        } else {
            1
        }
    }

    // --- ResidenceFenceManagerApi methods ---

    override fun onWifiStateChanged(level: Int) {
        for (fence in residenceFences.values) {
            fence.setMode(level)
        }
    }

    override fun removeResidenceFence(fingerprint: String) {
        val fence = residenceFences.remove(fingerprint)
        // For an unknown fingerprint, remove returns null, nothing is torn down, and the log shows
        // the unchanged size.
        fence?.tearDown(context)
        OplusLog.i(
            TAG,
            "REMOVE residence fence, fingerprint=$fingerprint, size=${residenceFences.size}"
        )
    }

    override fun onWifiScanSuccess() {
        // With no fences there is nothing to update, so scan results are not read.
        if (residenceFences.isEmpty()) {
            return
        }
        OplusLog.i(TAG, "onWifiScanSuccessWrapper: residenceFenceSubscriberMap=${residenceFences.keys}")
        if (hasFineLocationPermission()) {
            val results = wifiManager?.scanResults
            // Null or empty scan results leave each fence's BSSIDs as they were instead of
            // clearing them.
            if (!results.isNullOrEmpty()) {
                // The set removes repeated BSSID strings, so two results with the same BSSID give
                // one entry; every fence receives this same set.
                val bssidSet = mutableSetOf<String>()
                for (result in results) {
                    val bssid = WifiInfoHelper.getBssid(context, result)
                    bssidSet.add(bssid)
                }
                for (fence in residenceFences.values) {
                    fence.updateBssids(bssidSet)
                }
            }
        }
    }

    override fun onConnectivityChange() {
        if (residenceFences.isEmpty()) {
            return
        }
        val ssid = getConnectedSsid()
        for (fence in residenceFences.values) {
            fence.setFingerprint(ssid)
        }
    }

    override fun addResidenceFence(
        fingerprint: String,
        requestWrapper: ResidenceFenceRequestWrapper
    ) {
        // A duplicate fingerprint keeps the existing fence; the new request is dropped before
        // setUp is called.
        if (residenceFences[fingerprint] != null) {
            return
        }
        val fence = ResidenceFenceRequest(requestWrapper, notifier, context, looper)
        val result = fence.setUp()
        // When setUp returns anything other than 1, the fence is not stored and gets no later
        // callbacks, and the log shows the unchanged size.
        if (result == 1) {
            val wifiStatus = getWifiStatus()
            val ssid = getConnectedSsid()
            fence.initArgs(wifiStatus, ssid)
            residenceFences[fingerprint] = fence
        }
        OplusLog.i(
            TAG,
            "ADD residence fence, fingerprint=$fingerprint, size=${residenceFences.size}"
        )
    }

    companion object {
        private const val TAG = "ResidenceFenceManager"
    }
}
