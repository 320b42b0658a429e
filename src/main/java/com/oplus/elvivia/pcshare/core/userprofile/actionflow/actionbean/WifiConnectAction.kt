/*
 * Describes a Wi-Fi connection as a timed action, built from a WifiEvent or explicit fields, with
 * the init argument supplied by the caller instead of fixed. getEvent picks its text from
 * mActionID, and copy passes mActionID back as the init argument. Equality and hash cover ssid,
 * bssid, IP address and config name but not times or mActionID. So the same network under two ids
 * compares equal while giving different event text.
 */
package com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean

import app.event.WifiEvent
import app.log.Log2

class WifiConnectAction(val ssid : String, private val bssid : String, private val ipAddress : Int, private val configName : String) : BaseAction() {
    override fun getEvent(): String
    {
        // With ssid "net1" and bssid "b1", 15 gives "net1" and 38 gives "net1/b1". Any other id
        // logs a warning and falls back to "net1".
        when(mActionID)
        {
            15 -> return ssid
            38 -> return "$ssid/$bssid"
            else -> {
                Log2.warn(TAG, "getEvent: wifiActionId is not in range. return default event desc!")
                return ssid
            }
        }
    }

    override fun copy(startTimeStamp: Long, endTimeStamp: Long): BaseAction = WifiConnectAction(startTimeStamp, endTimeStamp, this.ssid, this.bssid, this.ipAddress, this.configName, this.mActionID)

    constructor(startTimeStamp: Long, endTimeStamp: Long, ssid: String, bssid: String, ipAddress: Int, configName: String, actionId: Int) : this(ssid, bssid, ipAddress, configName) {
        this.init(actionId, startTimeStamp, endTimeStamp)
    }

    constructor(wifiEvent: WifiEvent, endTimeStamp: Long, actionId: Int) : this(wifiEvent.ssid, wifiEvent.bssid, wifiEvent.ipAddr, wifiEvent.configKey) {
        this.init(actionId, wifiEvent.timestamp, endTimeStamp)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WifiConnectAction) return false

        if (ssid != other.ssid) return false
        if (bssid != other.bssid) return false
        if (ipAddress != other.ipAddress) return false
        if (configName != other.configName) return false

        return true
    }

    override fun hashCode(): Int {
        var result = ssid.hashCode()
        result = 31 * result + bssid.hashCode()
        result = 31 * result + ipAddress.hashCode()
        result = 31 * result + configName.hashCode()
        return result
    }

    override fun toString(): String {
        return "WifiConnectAction(ssid=$ssid, bssid=$bssid, ipAddress=$ipAddress, configName=$configName)"
    }

    companion object {
        private const val TAG = "WifiConnectAction"
    }
}
