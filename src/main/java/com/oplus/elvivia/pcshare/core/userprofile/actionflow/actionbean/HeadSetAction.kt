/*
 * HeadSetAction records a headset device, wired or not, under action ID 6. It can be built from
 * explicit values or from a HeadsetEvent, which supplies the start time.
 */
package com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean

import app.event.HeadsetEvent

data class HeadSetAction(private val deviceName: String, private val isWired: Boolean) : BaseAction() {
    constructor(startTimestamp: Long, endTimestamp: Long, deviceName: String, isWired: Boolean) : this(
        deviceName,
        isWired
    ) {
        super.init(6, startTimestamp, endTimestamp)
    }

    constructor(headSetAction: HeadsetEvent, endTimestamp: Long) : this(
        headSetAction.deviceName,
        headSetAction.isWired
    ) {
        // The start time comes from the event's timestamp and the end time comes from the caller.
        super.init(6, headSetAction.timestamp, endTimestamp)
    }

    override fun copy(startTimestamp: Long, endTimestamp: Long): BaseAction {
        return HeadSetAction(startTimestamp, endTimestamp, deviceName, isWired)
    }

    override fun getEvent(): String {
        // For example, a wired device named "Earbuds" gives the key "true/Earbuds".
        return "$isWired/$deviceName"
    }
}
