/*
 * Pairs Wi-Fi and boot events into WifiConnectAction intervals, with lastEv holding the Wi-Fi
 * event that opened the current interval and mode passed into every action. A status-1 event opens
 * an interval. A different status, a new non-null SSID, or a boot with boot 0 closes it, and
 * anything still open is closed at endTime.
 */
package com.oplus.elvivia.pcshare.core.userprofile.actionflow.generator

import app.event.BaseEvent2
import app.event.BootEvent
import app.event.WifiEvent
import app.log.Log2
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.WifiConnectAction

/**
 * Generate [WifiConnectAction] for wifi connection.
 */
class WifiActionGenerator(private val mode: Int) : ActionGenerator() {

    override val relatedEventKeys: List<Int> = listOf(46, 38)

    override val tagPrefix: String = "UserProfileTagPrefix_WifiActionGenerator"

    override fun generateActions(
        sortedEventList: List<BaseEvent2>,
        endTime: Long
    ): List<BaseAction>? {
        // Null, not an empty list, is returned for empty input.
        if (sortedEventList.isNullOrEmpty()) {
            Log2.warn(tagPrefix, "onGenerate: eventList is null or empty!")
            return null
        }

        var lastEv: BaseEvent2? = null
        val resultList = arrayListOf<BaseAction>()

        for (item in sortedEventList) {
            when (item) {
                is WifiEvent -> {
                    // With nothing open, a non-1 status reaches the null check and is skipped,
                    // while a status-1 event falls through and opens an interval.
                    if (lastEv != null || item.wifiStatus != 1) {
                        val lastWifiEv = lastEv as WifiEvent?
                        lastWifiEv ?: continue
                        if (item.wifiStatus != 1) {
                            resultList.add(WifiConnectAction(lastWifiEv, item.timestamp, mode))
                            lastEv = null
                            continue
                        } else if (item.ssid != null && item.ssid != lastWifiEv.ssid) {
                            item.ssid
                            resultList.add(WifiConnectAction(lastWifiEv, item.timestamp, mode))
                        } else {
                            continue
                        }
                    }
                    lastEv = item
                }
                is BootEvent -> {
                    if (item.boot == 0) {
                        val lastWifiEv = lastEv as WifiEvent?
                        lastWifiEv ?: continue
                        resultList.add(WifiConnectAction(lastWifiEv, item.timestamp, mode))
                        lastEv = null
                    }
                }
                else -> Log2.error(tagPrefix, "onGenerate:  eventType is neither WifiEvent nor BootEvent")
            }
        }

        if (lastEv != null) {
            val lastWifiEv = lastEv as WifiEvent?
            if (lastWifiEv!!.timestamp < endTime) {
                resultList.add(WifiConnectAction(lastWifiEv, endTime, mode))
            }
        }
        Log2.debug(tagPrefix, "onGenerate: resultList.size = ${resultList.size}")
        return resultList
    }

    companion object {}
}
