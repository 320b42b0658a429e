/*
 * Pairs Bluetooth events into BluetoothAction intervals, each running from an opening event to the
 * timestamp of whatever closes it. At most one interval is open at a time, held in lastEvent, and
 * mode is passed unchanged into every action. Empty input yields an empty list, never null.
 */
package com.oplus.elvivia.pcshare.core.userprofile.actionflow.generator

import app.event.BaseEvent2
import app.event.BluetoothEvent
import app.event.BootEvent
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BluetoothAction

/**
 * Generate [BaseAction] for bluetooth connection
 */
class BlueToothConnectActionGenerator(private val mode: Int) : ActionGenerator() {

    override val relatedEventKeys: List<Int> = listOf(37, 38)

    override val tagPrefix: String = "UserProfileTagPrefix_BlueToothConnectActionGenerator"

    override fun generateActions(
        sortedEventList: List<BaseEvent2>,
        endTime: Long
    ): List<BaseAction> {
        return buildConnectActions(sortedEventList, endTime)
    }

    private fun buildConnectActions(sortedEventList: List<BaseEvent2>, endTime: Long): List<BaseAction> {
        val actions = arrayListOf<BaseAction>()
        var lastEvent: BluetoothEvent? = null
        for (event in sortedEventList) {
            when (event) {
                is BluetoothEvent -> {
                    // connState 0 only closes the open interval. connState 2 closes it and opens a
                    // new one at the same event, so back-to-back 2s give contiguous intervals. Any
                    // other state is ignored.
                    when (event.connState) {
                        0 -> {
                            if (lastEvent != null) {
                                actions.add(BluetoothAction(lastEvent, event.timestamp, mode))
                            }
                            lastEvent = null
                        }
                        2 -> {
                            if (lastEvent != null) {
                                actions.add(BluetoothAction(lastEvent, event.timestamp, mode))
                            }
                            lastEvent = event
                        }
                    }
                }
                is BootEvent -> {
                    // A boot event with boot 0 ends the open interval at its timestamp, and other
                    // boot values leave it open.
                    if (event.boot == 0) {
                        if (lastEvent != null) {
                            actions.add(BluetoothAction(lastEvent, event.timestamp, mode))
                        }
                        lastEvent = null
                    }
                }
            }

        }
        // An interval still open at the end is closed at endTime, unless it began at or after
        // endTime, in which case it is dropped.
        if (lastEvent != null && lastEvent!!.timestamp < endTime) {
            actions.add(BluetoothAction(lastEvent!!, endTime, mode))
        }
        return actions
    }

    companion object {}
}
