/*
 * Wraps each AppMappingEvent and PayEvent in a PackageEventAction, keeping input order and
 * dropping every other event type. Padding is turned off through the constant enabled flag.
 */
package com.oplus.elvivia.pcshare.core.userprofile.actionflow.generator

import app.log.Log2
import app.event.AppMappingEvent
import app.event.BaseEvent2
import app.event.PayEvent
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.PackageEventAction

class ActivityMappingActionGenerator : ActionGenerator() {

    private val enabled: Boolean = false

    override val tagPrefix: String = "UserProfileTagPrefix_ActivityMappingActionGenerator"

    private val actionIds: List<Int> = listOf(
        74,
        73
    )

    override val relatedEventKeys: List<Int> get() = actionIds

    override val isPaddingEnabled: Boolean get() = enabled

    override fun generateActions(sortedEventList: List<BaseEvent2>, endTimeStamp: Long): List<BaseAction> {
        if (sortedEventList.isEmpty()) {
            Log2.debug(tagPrefix, "onGenerate: eventList is empty.")
            // Unlike the other generators here, empty input yields an empty list rather than null.
            return emptyList()
        }

        val actions = mutableListOf<BaseAction>()

        for (event: BaseEvent2 in sortedEventList) {
            when (event) {
                is AppMappingEvent -> {
                    // Each matching event becomes exactly one action, so the output length equals
                    // the number of matching events.
                    actions.add(PackageEventAction(event))
                }
                is PayEvent -> {
                    actions.add(PackageEventAction(event))
                }
            }
        }

        return actions
    }
}
