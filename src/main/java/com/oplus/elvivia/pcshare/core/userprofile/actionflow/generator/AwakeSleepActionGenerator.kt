package com.oplus.elvivia.pcshare.core.userprofile.actionflow.generator

import app.event.AwakeSleepEvent
import app.event.BaseEvent2
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.AwakeningAction
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction

class AwakeSleepActionGenerator : ActionGenerator() {

    override val tagPrefix: String = "UserProfileTagPrefix_AwakeSleepActionGenerator"

    override val relatedEventKeys: List<Int> = listOf(67)

    /**
     * Keeps only AwakeSleepEvent entries, one action per event in list order. Empty input gives an
     * empty list, not null as in the app scene and app switch generators.
     */
    override fun generateActions(sortedEventList: List<BaseEvent2>, timestamp: Long): List<BaseAction> {
        val eventList = mutableListOf<AwakeSleepEvent>()
        for (event in sortedEventList) {
            if (event is AwakeSleepEvent) {
                eventList.add(event)
            }
        }

        val actionList = mutableListOf<BaseAction>()
        for (awakeSleepEvent in eventList) {
            actionList.add(AwakeningAction(awakeSleepEvent))
        }

        return actionList
    }
}
