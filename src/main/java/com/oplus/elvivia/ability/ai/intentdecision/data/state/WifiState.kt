/*
 * Holds a mutable, Serializable snapshot of Wi-Fi, network, VPN and mobile status fields, where
 * every Int starts at -1 and both strings start at null until assigned.
 */
package com.oplus.elvivia.ability.ai.intentdecision.data.state

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Wifi state
 */
@Keep
data class WifiState(
    var wifiSwitch:Int = -1,
    var wifiStatus: Int = -1,
    var wifiSsid: String? = null,
    var wifiBssid: String? = null,
    var networkAvailable: Int = -1,
    var networkConnectStatus: Int = -1,
    var vpnStatus: Int = -1,
    var mobileStatus: Int = -1,
    var homeWiFiStatus:Int = -1,
    var companyWiFiStatus:Int = -1
) : Serializable {
    /**
     * A fixed serialVersionUID keeps serialized snapshots readable for as long as the fields stay
     * compatible.
     */
    companion object {
        /** serialVersionUID  */
        private const val serialVersionUID = 1L
    }
}
