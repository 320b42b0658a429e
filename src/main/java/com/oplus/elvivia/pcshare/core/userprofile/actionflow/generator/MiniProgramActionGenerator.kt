/*
 * Copies each MiniProgramEvent2 in the list into a MiniProgramAction carrying its miniProgramName,
 * activityName and pkgName, together with its own enterTime and exitTime, and ignores other event
 * kinds.
 */
package com.oplus.elvivia.pcshare.core.userprofile.actionflow.generator

import app.event.BaseEvent2
import app.event.MiniProgramEvent2
import app.log.Log2
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.MiniProgramAction

/**
 * 事件序列生成器：
 */
class MiniProgramActionGenerator: ActionGenerator() {
    override val tagPrefix
        get() = "UserProfileTagPrefix_MiniProgramActionGenerator"

    override val relatedEventKeys
        get() = eventTypes

    private val eventTypes: List<Int> = listOf(
        69
    )


    override fun generateActions(sortedEventList: List<BaseEvent2>, time: Long): MutableList<BaseAction>? {
        val miniEventList = mutableListOf<MiniProgramEvent2>()
        for(event in sortedEventList) {
            if(event is MiniProgramEvent2) {
                miniEventList.add(event)
            }
        }

        // Returns null when no MiniProgramEvent2 is present, even if the list holds other events;
        // otherwise there is one action per event, in input order.
        if(miniEventList.isEmpty()) {
            Log2.warn(tagPrefix, "onGenerate: no miniProgram event!")
            return null
        }

        val actionList = mutableListOf<BaseAction>()
        for(event in miniEventList) {
            // Unlike the point-in-time actions elsewhere, timing here comes from the event's
            // enterTime and exitTime rather than its timestamp.
            actionList.add(MiniProgramAction(event.miniProgramName, event.activityName, event.pkgName, event.enterTime, event.exitTime))
        }
        return actionList
    }
}
