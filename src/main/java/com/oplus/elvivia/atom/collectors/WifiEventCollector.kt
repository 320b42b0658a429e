/*
 * Watches connectivity and Wi-Fi switch broadcasts and emits a type 46 packet describing the
 * current network only when that description changes. Broadcasts reach onWifiEvent, which records
 * the switch state and debounces through WifiHandler; the delayed message runs updateWifiInfo on
 * the given looper. updateWifiInfo builds a fresh WifiState from ConnectivityManager and, for
 * Wi-Fi networks, from WifiManager. It compares that state with the last emitted snapshot held in
 * wifiInfo and, on a difference, stores a copy and calls produceWifiPacket. wifiState is shared by
 * the broadcast path and the update path and supplies the packet's switch field.
 */
package com.oplus.elvivia.atom.collectors

import com.oplus.deepthinker.atom.collectors.BaseCollector
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.Looper
import android.os.Message
import com.oplus.elvivia.datum.EventPacket
import com.oplus.elvivia.datum.UserInfo
import com.oplus.elvivia.datum.WifiProto
import com.oplus.elvivia.internal.api.observers.BroadcastConfig
import com.oplus.elvivia.internal.api.observers.IBroadcastReceiver
import com.oplus.elvivia.internal.api.observers.ObserverManager
import com.oplus.elvivia.internal.api.permission.PermissionController
import com.oplus.elvivia.internal.api.utils.MultiUserUtils
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.StaticHandler
import com.oplus.elvivia.internal.inner.utils.WifiInfoHelper

class WifiEventCollector(context: Context, looper: Looper) :
    BaseCollector(TAG, packetTypes, context, looper) {

    private val receiver = IBroadcastReceiver { context, intent ->
        onWifiEvent(context, intent)
    }
    private val handler: WifiHandler
    /**
     * Last emitted snapshot. It starts as a default WifiState, so the first update emits a packet
     * unless every compared field is still at its default.
     */
    private var wifiInfo: WifiState
    private var wifiState: Int = 0

    init {
        handler = WifiHandler(this, looper)
        wifiInfo = WifiState()
        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        wifiManager?.let {
            // Starts from the manager's current switch (3 when enabled, 1 otherwise) and is later
            // replaced by the raw EXTRA_WIFI_STATE value. If WifiManager is unavailable, it stays
            // 0 until the first switch broadcast.
            wifiState = if (it.isWifiEnabled) 3 else 1
        }
    }

    private fun produceWifiPacket(info: WifiState) {
        val dataPackets = mutableMapOf<Int, List<EventPacket>>()
        // Sends one packet built from the given snapshot. The timestamp and user id are read at
        // send time rather than taken from WifiState.
        producePackets(46, listOf(EventPacket.newBuilder()
            .setTimestamp(System.currentTimeMillis())
            .setUserInfo(UserInfo.newBuilder().setUserId(MultiUserUtils.getDeviceUserId()))
            .setWifi(WifiProto.newBuilder()
                .setBssid(info.bssid)
                .setSsid(info.ssid)
                .setAvailable(info.available)
                .setConnect(info.connect)
                .setMobileSatus(info.mobile)
                .setOtherAp(info.otherAp)
                .setVpn(info.vpn)
                .setSignalStrength(info.signalStrength)
                .setWifiSwitch(info.type)
                .setIpAddr(info.ipAddress)
                .setConfigKey(info.configKey)
                .setWifiSatus(info.wifi)
            ).build()))
    }

    private fun fillNetworkCapabilities(context: Context?, info: WifiState) {
        context?.let { ctx ->
            val connectivityManager = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            connectivityManager?.let { cm ->
                val activeNetwork = cm.activeNetwork
                if (activeNetwork == null) {
                    OplusLog.d(TAG, "No ActiveNetwork")
                    // These returns leave fillNetworkCapabilities entirely, since let is inline.
                    // The state then keeps its zero flags, and updateWifiInfo skips the connection
                    // info.
                    return
                }
                val capabilities = cm.getNetworkCapabilities(activeNetwork)
                if (capabilities == null) {
                    OplusLog.d(TAG, "No NetworkCapabilities")
                    return
                }
                if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                    info.connect = 1
                }
                if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                    info.available = 1
                }
                when {
                    // when stops at the first match, so a network carrying both Wi-Fi and cellular
                    // transports sets only wifi. VPN is checked separately and can be set
                    // alongside either.
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> info.wifi = 1
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> info.mobile = 1
                }
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                    info.vpn = 1
                }
            }
        }
    }

    private fun fillConnectionInfo(context: Context, info: WifiState) {
        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        if (wifiManager == null) {
            OplusLog.w(TAG, "onReceive wifiManager is null!")
            return
        }
        // If either permission is denied, ssid, bssid, signal, address, key and scan summary all
        // stay at their empty or zero defaults.
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED ||
            context.checkSelfPermission(Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_DENIED) {
            OplusLog.w(TAG, "please grant ACCESS_WIFI_STATE or ACCESS_FINE_LOCATION permission")
        } else {
            val wifiInfoObj = wifiManager.connectionInfo
            info.ssid = WifiInfoHelper.getSsidFromInfo(context, wifiInfoObj)
            info.bssid = WifiInfoHelper.getBssidFromInfo(context, wifiInfoObj)
            // calculateSignalLevel with 5 levels maps the RSSI to 0..4. A missing WifiInfo is
            // marked with Integer.MIN_VALUE instead.
            info.signalStrength = if (wifiInfoObj == null) Integer.MIN_VALUE else WifiManager.calculateSignalLevel(wifiInfoObj.rssi, 5)
            info.ipAddress = wifiInfoObj?.ipAddress ?: 0
            info.configKey = wifiInfoObj?.let { getWifiConfigKey(wifiManager, it.networkId) } ?: ""
            // Count of nearby access points (at most 5), then ssid/bssid of each on its own lines
            val scanResults = wifiManager.scanResults
            val sb = StringBuilder()
            // Eight scan results give 5 followed by five ssid/bssid line pairs, while two results
            // give 2 and then ssidA, bssidA, ssidB and bssidB, each on its own line. The results
            // are taken in the order WifiManager returns them.
            val minResults = Math.min(scanResults.size, 5)
            sb.append(minResults)
            for (i in 0 until minResults) {
                val scanResult = scanResults[i]
                val ssid = WifiInfoHelper.getSsid(context, scanResult)
                val bssid = WifiInfoHelper.getBssid(context, scanResult)
                sb.append("\n").append(ssid).append("\n").append(bssid)
            }
            info.otherAp = sb.toString()
        }
    }

    private fun getWifiConfigKey(wifiManager: WifiManager?, networkId: Int): String {
        OplusLog.d(TAG, "getWifiConfigKey")
        // Returns the key of the first configured network whose networkId matches. It returns an
        // empty string when the permission check fails, the list is null or no id matches.
        if (PermissionController.ensureSelf(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            wifiManager?.configuredNetworks?.forEach { config ->
                if (config.networkId == networkId) {
                    return config.key
                }
            }
        }
        return ""
    }

    private fun onWifiEvent(context: Context, intent: Intent) {
        val action = intent.action
        // Bursts of broadcasts are coalesced into one update after a short delay
        if (ConnectivityManager.CONNECTIVITY_ACTION == action) {
            handler.removeMessages(0)
            // For example, broadcasts at 0, 500 and 1000 ms each cancel the pending message and
            // reschedule it, so a single update runs at 3000 ms.
            handler.sendEmptyMessageDelayed(0, 2000)
        } else if (WifiManager.WIFI_STATE_CHANGED_ACTION == action) {
            // Only the switch-state broadcast changes wifiState; a missing extra falls back to 4.
            wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 4)
            handler.removeMessages(0)
            handler.sendEmptyMessageDelayed(0, 2000)
        }
    }

    private fun updateWifiInfo(context: Context) {
        val state = WifiState()
        state.type = wifiState
        fillNetworkCapabilities(context, state)
        // Connection details are read only when the active network is Wi-Fi. Otherwise they keep
        // their defaults, and those defaults count as a change against a previous Wi-Fi snapshot.
        if (state.wifi == 1) {
            fillConnectionInfo(context, state)
        }
        if (state.differsFrom(wifiInfo)) {
            // A copy is stored so the snapshot is independent of state. signalStrength is copied
            // but not compared, so a signal change alone emits nothing and the stored value can
            // lag.
            wifiInfo = WifiState(state)
            OplusLog.d(TAG, "update => mWifiInfo: $wifiInfo")
            produceWifiPacket(state)
        }
    }

    override fun onAddedToTunnel() {
        OplusLog.v(TAG, "startObserving")
        val observerManager = ObserverManager.getInstance()
        observerManager.registerReceiver(context, receiver, BroadcastConfig(ConnectivityManager.CONNECTIVITY_ACTION), BroadcastConfig(WifiManager.WIFI_STATE_CHANGED_ACTION))
    }

    override fun onRemovedFromTunnel() {
        ObserverManager.getInstance().unregisterReceiver(receiver)
    }

    private class WifiState {
        var bssid: String = ""
        var ssid: String = ""
        var otherAp: String = ""
        /**
         * type holds the switch state taken from wifiState. The fields from connect through vpn
         * are 0/1 flags set by fillNetworkCapabilities.
         */
        var type: Int = 1
        var configKey: String = ""
        var connect: Int = 0
        var available: Int = 0
        var wifi: Int = 0
        var mobile: Int = 0
        var vpn: Int = 0
        var signalStrength: Int = 0
        var ipAddress: Int = 0

        constructor()

        constructor(other: WifiState) {
            connect = other.connect
            available = other.available
            wifi = other.wifi
            mobile = other.mobile
            vpn = other.vpn
            signalStrength = other.signalStrength
            ipAddress = other.ipAddress
            bssid = other.bssid
            ssid = other.ssid
            otherAp = other.otherAp
            type = other.type
            configKey = other.configKey
        }

        // Signal strength is not compared
        fun differsFrom(other: WifiState): Boolean {
            return other.connect != connect || other.bssid != bssid || other.ssid != ssid ||
                   other.otherAp != otherAp || other.configKey != configKey || other.available != available ||
                   other.wifi != wifi || other.mobile != mobile || other.vpn != vpn ||
                   other.type != type || other.ipAddress != ipAddress
        }

        override fun toString(): String {
            return "WifiInfo: conn=$connect avail=$available isWifi=$wifi isMob=$mobile Vpn=$vpn bssid=$bssid ssid=$ssid ap=$otherAp ipAddress=$ipAddress configKey=$configKey"
        }
    }

    private class WifiHandler(collector: WifiEventCollector, looper: Looper) :
        StaticHandler<WifiEventCollector>(collector, looper) {
        override fun processMessage(msg: Message, wifiCollector: WifiEventCollector) {
            // Message 0 is the only one handled; it is the debounced update posted by onWifiEvent.
            if (msg.what == 0) {
                wifiCollector?.let { it.updateWifiInfo(it.context) }
            }
        }
    }

    companion object {
        private const val TAG = "WifiEventCollector"
        /**
         * Lists 46, the only type that produceWifiPacket sends.
         */
        val packetTypes: Set<Int> = setOf(46)
    }
}
