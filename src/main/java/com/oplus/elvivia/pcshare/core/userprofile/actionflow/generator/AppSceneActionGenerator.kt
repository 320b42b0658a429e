/*
 * Turns a time-sorted event list into one AppSceneAction per AppSceneEvent2, in input order, with
 * padding turned off.
 */
package com.oplus.elvivia.pcshare.core.userprofile.actionflow.generator

import app.event.AppSceneEvent2
import app.event.BaseEvent2
import app.log.Log2
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.AppSceneAction
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction

class AppSceneActionGenerator : ActionGenerator() {

    override val tagPrefix: String = "UserProfileTagPrefix_AppSceneActionGenerator"

    override val relatedEventKeys: List<Int> = listOf(43)

    override val isPaddingEnabled: Boolean = false

    override fun generateActions(sortedEventList: List<BaseEvent2>, systemTime: Long): List<BaseAction>? {
        // Empty input yields null rather than an empty list, and systemTime is never read.
        if (sortedEventList.isEmpty()) {
            Log2.warn(tagPrefix, "onGenerate: sortedEventList is empty!")
            return null
        }

        val actionList = mutableListOf<BaseAction>()
        for (event in sortedEventList) {
            // Any other event type is skipped, so non-empty input with no matching events returns
            // an empty list.
            if (event is AppSceneEvent2) {
                actionList.add(AppSceneAction(event))
            }
        }


        return actionList
    }
}
