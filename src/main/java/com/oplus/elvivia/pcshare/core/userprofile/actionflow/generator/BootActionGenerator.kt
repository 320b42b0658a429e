/*
 * Converts boot events into BootAction intervals between consecutive changes of the boot value.
 * generateActions keeps only BootEvent items and returns null when none remain. buildBootActions
 * then pairs each event with the one after it.
 */
package com.oplus.elvivia.pcshare.core.userprofile.actionflow.generator

import app.event.BaseEvent2
import app.event.BootEvent
import app.log.Log2
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BootAction

/**
 * This generator generates [BootAction] by BootEvents.
 *
 *
 */
class BootActionGenerator : ActionGenerator() {

    override val relatedEventKeys: List<Int> = listOf(38)

    override val tagPrefix: String = "UserProfileTagPrefix_BootActionGenerator"

    private fun buildBootActions(sortedEventList: List<BootEvent>): List<BaseAction> {
        var last: BootEvent? = null
        val actions = ArrayList<BaseAction>()
        for (current in sortedEventList) {
            if (last != null) {
                // Each action runs from the previous event to the current one. Its type is 1 when
                // the previous boot value was 1 and 0 otherwise. For boot values 1 at t1, 0 at t2
                // and 1 at t3, the result is (t1,t2,1) and (t2,t3,0).
                if (current.boot != last.boot) {
                    val type = if (last.boot == 1) 1 else 0
                    val bootAction: BaseAction = BootAction(last.timestamp, current.timestamp, type)
                    if (last.isPadding) {
                        bootAction.setMPaddingTrigger(true)
                    }
                    actions.add(bootAction)
                    if (Log2.isDebugging()) Log2.debug(
                        tagPrefix,
                        "generate boot action:$bootAction"
                    )
                } else {
                    Log2.warn(tagPrefix, "boot status warring, last:$last, current:$current")
                }
            }
            // last advances even after a repeated value, and the final event never closes an
            // interval.
            last = current
        }
        return actions
    }

    override fun generateActions(sortedEventList: List<BaseEvent2>, endTime: Long): List<BaseAction>? {
        val bootEventList = sortedEventList.filterIsInstance<BootEvent>()
        if (bootEventList.isNullOrEmpty()) {
            Log2.warn(tagPrefix, "onGenerate: no boot event!")
            return null
        }
        val result = buildBootActions(bootEventList)
        Log2.debug(tagPrefix, "onGenerate: " + result.size)
        return result
    }
}
