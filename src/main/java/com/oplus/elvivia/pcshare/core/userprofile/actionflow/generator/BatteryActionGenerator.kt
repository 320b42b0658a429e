/*
 * Turns a time-ordered stream of battery and boot events into BatteryAction intervals.
 * generateActions3 walks the events once and keeps an open segment, tracked by start and last. The
 * segment closes when the charger value changes, when ten minutes have passed since its start, or
 * when a boot event arrives. Alongside it, a low-battery window (level at or below 20) closes when
 * the level rises, on boot, or at endTime. Segment actions carry the mapped charger status, and
 * low-battery actions carry status 2.
 */
package com.oplus.elvivia.pcshare.core.userprofile.actionflow.generator

import app.event.BaseEvent2
import app.event.BatteryEvent
import app.event.BootEvent
import app.log.Log2
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BatteryAction

class BatteryActionGenerator : ActionGenerator() {
    override val relatedEventKeys: List<Int> = listOf(36, 38)
    override val tagPrefix: String = "UserProfileTagPrefix_BatteryActionGenerator"

    /**
     * Returns null rather than an empty list for empty input, so callers see both shapes.
     */
    override fun generateActions(sortedEventList: List<BaseEvent2>, endTime: Long): List<BaseAction>? {
        return if (sortedEventList.isNullOrEmpty()) {
            Log2.warn(tagPrefix, "onGenerate: eventList is null or empty!")
            null
        } else {
            generateActions3(sortedEventList, endTime)
        }
    }

    /**
     * Charger values 0 and 1 pass through unchanged, and any other value maps to -1.
     */
    private fun mapStatus(mChargeUp: Int): Int {
        return when (mChargeUp) {
            0 -> 0
            1 -> 1
            else -> -1
        }
    }

    /**
     * A start of 0 means no low-battery window is open, so nothing is added and the method returns
     * false.
     */
    private fun addBatteryAction(actions: MutableList<BaseAction>, lowBattery_start: Long, itemTime: Long): Boolean {
        if (lowBattery_start != 0L) {
            val batteryAction = BatteryAction(lowBattery_start, itemTime, 2) // low battery status
            actions.add(batteryAction)
            return true
        }
        return false
    }

    private fun buildAction(
        start: BatteryEvent,
        event: BatteryEvent,
        status: Int
    ) = BatteryAction(
        start.timestamp,
        event.timestamp,
        status,
        start.level,
        event.level,
        start.isFlag
    )

    /**
     * 充电状态改变或间隔达到十分钟时返回 true，表示需要分割
     */
    private fun partitionRule(per: BatteryEvent, cur: BatteryEvent): Boolean {
        // The gap is measured from the segment's first event, not the previous one. With a start
        // at 0 and events at 3, 6 and 11 minutes, the split happens at 11 minutes and yields one
        // action from 0 to 11.
        return per.charger != cur.charger || cur.timestamp - per.timestamp >= 10 * 60 * 1000
    }

    /**
     * 使用起始节点分割，按充电状态聚集电量上升下降事件
     */
    private fun generateActions3(
        sortedEventList: List<BaseEvent2>,
        endTime: Long
    ): List<BaseAction> {
        val actions = ArrayList<BaseAction>()
        var start: BatteryEvent? = null
        var last: BatteryEvent? = null
        var low_battery_start: Long = 0

        sortedEventList.forEach { item ->
            // battery event
            if (item is BatteryEvent) {
                val event = item as BatteryEvent?

                if (event!!.level <= 20 && low_battery_start == 0L) {
                    low_battery_start = event.timestamp
                    Log2.debug(tagPrefix, "batteryActionGenerate: low battery happened!")
                } else if (event.level > 20 && low_battery_start != 0L) {
                    addBatteryAction(actions, low_battery_start, event.timestamp)
                    low_battery_start = 0
                }

                if (start == null) {
                    start = event
                    last = start
                } else {
                    if (partitionRule(start!!, event!!)) {
                        // The splitting event ends this action and becomes the next start, so
                        // consecutive actions share a boundary timestamp.
                        actions.add(buildAction(start!!, event!!, mapStatus(start!!.charger)))
                        // Compares against the immediately preceding event, not the segment start.
                        // The flag is written onto the input event itself, and buildAction later
                        // copies it from whichever event starts the segment.
                        val chargeTheSame = last != null && event.charger == last!!.charger
                        if (!chargeTheSame) {
                            event.isFlag = true
                        }
                        start = event
                    }
                    last = event
                }
            } else if (item is BootEvent) {
                if (low_battery_start != 0L) {
                    addBatteryAction(actions, low_battery_start, item.timestamp)
                    low_battery_start = 0
                }
                if (start != null) {
                    // A copy of start, moved to the boot time, closes the segment without altering
                    // the stored start event. Clearing start and last makes the next battery event
                    // open a fresh segment.
                    val lastBootEvent = start!!.copy()
                    lastBootEvent.timestamp = item.timestamp
                    actions.add(buildAction(start!!, lastBootEvent, mapStatus(start!!.charger)))
                }
                start = null
                last = start
            }
        }
        // The trailing segment is emitted only if it spans more than one timestamp, so a lone
        // unsplit event produces nothing.
        if (start != null && last != null && start!!.timestamp != last!!.timestamp) {
            actions.add(buildAction(start!!, last!!, mapStatus(start!!.charger)))
        }

        if (low_battery_start != 0L) {
            addBatteryAction(actions, low_battery_start, endTime)
        }

        Log2.debug(tagPrefix, "batteryActionGenerate: result size is ${actions.size} ")
        return actions
    }

    companion object {}
}
