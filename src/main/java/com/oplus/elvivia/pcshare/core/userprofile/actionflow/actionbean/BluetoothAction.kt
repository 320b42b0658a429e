/*
 * BluetoothAction records a Bluetooth device event over a time range. It can be built from a
 * BluetoothEvent or from raw fields, and either way it sets a caller-chosen action ID. getEvent
 * uses that ID to decide whether the event key is the primary info alone or the primary and
 * secondary info joined together.
 */
package com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean

import app.event.BluetoothEvent
import app.log.Log2

class BluetoothAction(private val secondaryInfo: String?, val primaryInfo: String?, val btType: Int?) : BaseAction() {
    /**
     * Maps the event's deviceMac to secondaryInfo, deviceName to primaryInfo and deviceClass to
     * btType, and takes the start time from the event's own timestamp.
     */
    constructor(btEvent: BluetoothEvent, endTimestamp: Long, type: Int) : this(
        btEvent.deviceMac,
        btEvent.deviceName,
        btEvent.deviceClass
    ) {
        super.init(type, btEvent.timestamp, endTimestamp)
    }

    constructor(
        secondaryInfo: String?,
        primaryInfo: String?,
        btType: Int?,
        type: Int,
        startTimestamp: Long,
        endTimestamp: Long
    ) : this(secondaryInfo, primaryInfo, btType) {
        super.init(type, startTimestamp, endTimestamp)
    }

    override fun copy(startTimestamp: Long, endTimestamp: Long): BaseAction {
        // Passes the current action ID through so that the copy keeps the same ID and getEvent
        // branch.
        return BluetoothAction(secondaryInfo, primaryInfo, btType, getMActionID(), startTimestamp, endTimestamp)
    }

    override fun getEvent(): String {
        // For example, primary "Buds" with secondary "X1" gives "Buds" under ID 4 and "Buds/X1"
        // under ID 37. A null primaryInfo shows up as the text "null".
        return when (getMActionID()) {
            4 -> primaryInfo.toString()
            37 -> "$primaryInfo/$secondaryInfo"
            else -> {
                // Any other ID logs a warning and falls back to the same key that ID 4 produces.
                Log2.warn("BlueToothAction", "getEvent: btActionId is not in range. return default event desc!")
                return primaryInfo.toString()
            }
        }
    }

    companion object {
    }
}
