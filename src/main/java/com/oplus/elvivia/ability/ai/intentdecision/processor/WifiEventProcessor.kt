/*
 * Copies Wi-Fi packet fields into eventState.wifiState and works out whether the device is on a
 * home or company network. The home and company SSID sets are loaded once, at construction, from
 * the manager's homeLabel and companyLabel, and are never reloaded by this instance. After copying
 * the raw fields, process sets homeWiFiStatus and companyWiFiStatus to -1 when the matching set is
 * empty. Otherwise each is 1 when wifiSatus is 1 and the SSID is in the set, and 0 in every other
 * case.
 */
package com.oplus.elvivia.ability.ai.intentdecision.processor

import android.util.ArraySet
import com.oplus.deepthinker.ability.ai.intentdecision.data.state.RawEventState
import com.oplus.deepthinker.ability.ai.intentdecision.manager.ContextHolder
import com.oplus.elvivia.datum.EventPacket
import com.oplus.elvivia.datum.WifiProto
import com.oplus.deepthinker.internal.api.oplus.IOplusElviViaManager
import com.oplus.elvivia.internal.api.utils.OplusLog

class WifiEventProcessor : BaseEventProcessor() {
    val caseNumber: Int = 46

    /**
     * Built during construction, so ContextHolder must already hold a context; without one the set
     * stays empty and homeWiFiStatus is always -1.
     */
    private val homeWifiSsids: Set<String> = loadHomeWifiSsids().also {
        OplusLog.d("WifiEventProcessor", "homeWifiSsids = $it")
    }
    private val companyWifiSsids: Set<String> = loadCompanyWifiSsids().also {
        OplusLog.d("WifiEventProcessor", "companyWifiSsids = $it")
    }

    override fun process(eventPacket: EventPacket, eventState: RawEventState): Boolean {
        if (eventPacket.instanceCase.number != caseNumber) {
            return false
        }

        val wifi = eventPacket.wifi
        if (wifi == null) {
            return false
        }

        val wifiState = wifi.wifiSatus
        val ssid = wifi.ssid

        // The three updates write separate fields, so their order does not change the result.
        updateWifiState(eventState, wifi)
        updateHomeWifiStatus(eventState, ssid, wifiState)
        updateCompanyWifiStatus(eventState, ssid, wifiState)

        return true
    }

    private fun updateWifiState(state: RawEventState, wifi: WifiProto) {
        state.wifiState.wifiSwitch = wifi.wifiSwitch
        state.wifiState.wifiStatus = wifi.wifiSatus
        state.wifiState.networkAvailable = wifi.available
        state.wifiState.networkConnectStatus = wifi.connect
        state.wifiState.mobileStatus = wifi.mobileSatus
        state.wifiState.vpnStatus = wifi.vpn
    }

    private fun updateCompanyWifiStatus(
        state: RawEventState,
        ssid: String?,
        wifiState: Int
    ) {
        // No company wifi ssid known
        if (companyWifiSsids.isEmpty()) {
            state.wifiState.companyWiFiStatus = -1
            return
        }

        // Example: with companyWifiSsids = {"Office"}, wifiSatus 1 and ssid "Office" give 1, while
        // the same ssid with wifiSatus 0 gives 0.
        if (wifiState == 1) {
            if (containsSsid(ssid, companyWifiSsids)) {
                state.wifiState.companyWiFiStatus = 1
            } else {
                state.wifiState.companyWiFiStatus = 0
            }
        } else {
            state.wifiState.companyWiFiStatus = 0
        }
    }

    private fun updateHomeWifiStatus(
        state: RawEventState,
        ssid: String?,
        wifiStatus: Int
    ) {
        // No home wifi ssid known
        if (homeWifiSsids.isEmpty()) {
            state.wifiState.homeWiFiStatus = -1
            return
        }

        if (wifiStatus == 1) {
            if (containsSsid(ssid, homeWifiSsids)) {
                state.wifiState.homeWiFiStatus = 1
            } else {
                state.wifiState.homeWiFiStatus = 0
            }
        } else {
            state.wifiState.homeWiFiStatus = 0
        }
    }

    /**
     * A null or empty SSID never matches, and the match is exact and case-sensitive because
     * Set.contains compares with equals.
     */
    private fun containsSsid(ssid: String?, ssidSet: Set<String>?): Boolean {
        if (ssid.isNullOrEmpty()) {
            return false
        }
        return ssidSet?.contains(ssid) == true
    }

    private fun loadHomeWifiSsids(): Set<String> {
        // ArraySet keeps each SSID once, so several clusters that share a mainWifi add it a single
        // time.
        val homeWifiSSID = ArraySet<String>()
        val context = ContextHolder.getInstance().context
        if (context != null) {
            // Any exception from the manager call is logged and treated as having no labels, so
            // the set stays empty instead of construction failing.
            val result = runCatching { IOplusElviViaManager.getInstance(context).homeLabel }
            result.onFailure {
                OplusLog.e("WifiEventProcessor", "getHWifiLabels exception: $it")
            }
            // Clusters without a mainWifi are skipped, and a null label or null cluster list also
            // leaves the set empty.
            result.getOrNull()?.locationClusterInfo?.forEach {
                OplusLog.d("WifiEventProcessor", "getHWifiLabels: $it")
                val mainWifi = it.mainWifi
                if (mainWifi != null) {
                    homeWifiSSID.add(mainWifi)
                }
            }
        }
        OplusLog.i("WifiEventProcessor", "getHWifiLabels: size = ${homeWifiSSID.size}")
        return homeWifiSSID
    }

    private fun loadCompanyWifiSsids(): Set<String> {
        // Works the same way as the home loader, but reads companyLabel and handles failures
        // identically.
        val companyWifiSSID = ArraySet<String>()
        val context = ContextHolder.getInstance().context
        if (context != null) {
            val result = runCatching { IOplusElviViaManager.getInstance(context).companyLabel }
            result.onFailure {
                OplusLog.e("WifiEventProcessor", "getCWifiLabels exception: $it")
            }
            result.getOrNull()?.locationClusterInfo?.forEach {
                OplusLog.d("WifiEventProcessor", "getCWifiLabels: $it")
                val mainWifi = it.mainWifi
                if (mainWifi != null) {
                    companyWifiSSID.add(mainWifi)
                }
            }
        }
        OplusLog.i("WifiEventProcessor", "getCWifiLabels: size = ${companyWifiSSID.size}")
        return companyWifiSSID
    }
}
