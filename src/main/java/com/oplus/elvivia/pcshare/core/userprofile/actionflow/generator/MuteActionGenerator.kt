/*
 * Derives mute intervals from toggle and boot events. One muted ToggleEvent is held as the open
 * start. The next unmuted toggle, or a boot event with boot 0, closes it into an IntValueAction
 * with value 1. An interval still open at the end is dropped.
 */
package com.oplus.elvivia.pcshare.core.userprofile.actionflow.generator

import app.event.BaseEvent2
import app.event.BootEvent
import app.event.ToggleEvent
import app.log.Log2
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.IntValueAction

/**
 *  静音动作生成器
 */
class MuteActionGenerator : ActionGenerator() {
    override val relatedEventKeys = listOf(45, 38)

    override val tagPrefix = "UserProfileTagPrefix_MuteActionGenerator"

    override fun generateActions(sortedEventList: List<BaseEvent2>, timestamp: Long): List<BaseAction>? {
        if (sortedEventList.isEmpty()) {
            Log2.warn(tagPrefix, "onGenerate: eventList is empty!")
            return null
        }

        Log2.debug(tagPrefix, "onGenerate: eventList.size = ${sortedEventList.size}")

        var muteEvent: ToggleEvent? = null
        val resultList = mutableListOf<BaseAction>()


        for (p in sortedEventList) {
            if (p is ToggleEvent) {
                // Later muted toggles are skipped while one is open, so the earliest start wins:
                // muted at 5, muted at 8 and unmuted at 12 give 5 to 12.
                if (muteEvent == null && p.isMuted) {
                    muteEvent = p
                    continue
                }

                // muteEvent is only ever set to a muted toggle, so this reduces to "an unmuted
                // toggle arrives while one is open".
                if (muteEvent != null && p.isMuted != muteEvent.isMuted && !p.isMuted) {
                    resultList.add(buildAction(muteEvent, p))
                    muteEvent = null
                }
            } else if (p is BootEvent && p.boot == 0 && muteEvent != null && muteEvent.isMuted) {
                // Boot 0 closes the open interval at the boot event's timestamp.
                resultList.add(buildAction(muteEvent, p))
                muteEvent = null
            }
        }

        Log2.debug(tagPrefix, "onGenerate: resultList.size = ${resultList.size}")
        return resultList
    }

    private fun buildAction(toggleEvent: ToggleEvent, p: BaseEvent2): BaseAction {
        // The value is always 1.
        return IntValueAction(toggleEvent.timestamp, p.timestamp, 1)
    }

    companion object {}
}
