/*
 * Builds SettingAction objects from setting events. For each setting id it remembers the latest
 * value and time. When a later event for the same id arrives, it emits an action from the
 * remembered time to the new time, carrying the remembered value.
 */
package com.oplus.elvivia.pcshare.core.userprofile.actionflow.generator

import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.SettingAction
import app.event.BaseEvent2
import app.event.SettingEvent
import app.log.Log2

class FontSettingActionGenerator : ActionGenerator() {
    override val tagPrefix: String = "UserProfileTagPrefix_FontSettingActionGenerator"
    /**
     * Lives on the instance and is never reset, so the last value seen in one range, or in one
     * generateActionFlow run, pairs with the first event of the next.
     */
    private var eventCache : MutableMap<Int, Pair<String, Long>> = HashMap()
    override val relatedEventKeys: List<Int> = listOf(16)

    override fun generateActions(sortedEventList: List<BaseEvent2>, eventEndTime: Long): List<BaseAction>? {
        val fontSettingEventList = sortedEventList.filterIsInstance<SettingEvent>()
        if (fontSettingEventList.isEmpty()) {
            Log2.warn(tagPrefix, "onGenerate: eventList is empty!")
            return null
        }

        val eventList = mutableListOf<BaseAction>()
        fontSettingEventList.forEach {event ->
            val settingId = event.settingId
            val timeNow = event.timestamp
            val value = event.info
            val eventPair = eventCache[settingId]
            if (eventPair != null) {
                eventList.add(SettingAction(eventPair.second, timeNow, settingId, eventPair.first))
            }
            // A null info throws here. The entry is overwritten even when no action was emitted,
            // so the first event per id only seeds it. Example: id 3 with value A at 10 and B at
            // 20 gives one action (10, 20, 3, A).
            eventCache[settingId] = Pair(value!!, timeNow)
        }
        return eventList
    }
}
