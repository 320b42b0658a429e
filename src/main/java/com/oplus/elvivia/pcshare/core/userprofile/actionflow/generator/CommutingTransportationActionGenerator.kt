/*
 * Produces TransportationAction entries from a stored commute label instead of events, so the
 * event list is ignored. generateActions queries label 333 through the sync controller for endTime
 * minus one day. It parses the returned keyId as JSON into a short-term commute label and emits
 * one zero-length action at endTime for every commute pair.
 */
package com.oplus.elvivia.pcshare.core.userprofile.actionflow.generator

import app.event.BaseEvent2
import app.log.Log2
import app.log.ServiceRegistry
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.TransportationAction
import com.oplus.elvivia.pcshare.core.userprofile.label.result.user.CommuteHabitLabelResult
import com.oplus.deepthinker.pcshare.core.userprofile.utils.SimplePair
import com.oplus.deepthinker.pcshare.core.userprofile.utils.UserLabelUtils

/**
 * Generate [TransportationAction] for commuting
 * Read commuting information from commute short term label
 */
class CommutingTransportationActionGenerator : ActionGenerator() {

    // we do not need any event
    override val relatedEventKeys: List<Int> = emptyList()

    override val tagPrefix: String = "UserProfileTagPrefix_CommutingTransportationActionGenerator"

    override fun generateActions(
        sortedEventList: List<BaseEvent2>,
        endTime: Long
    ): List<BaseAction> {
        val resultActions = arrayListOf<BaseAction>()
        // Any null along the chain leaves the result empty rather than null: no controller, no
        // label, no keyId, a null parse result, or no commuteInfo.
        ServiceRegistry.getSyncController()?.queryLabel(
            333,
            endTime - 86400000L
        )?.keyId?.also {
            val commuteHabitLabelResult = UserLabelUtils.parseJsonToObject(it, CommuteHabitLabelResult.CommuteHabitShortTermLabel::class.java)
            val userCommute: Map<String, List<SimplePair<String, String>>>? = commuteHabitLabelResult?.commuteInfo
            if (userCommute != null) {
                // Map keys are not read, and every pair in every value list contributes its first
                // element. A map of two lists holding three and two pairs gives five actions.
                for (daysInWeek in userCommute.values) {
                    for (commute in daysInWeek) {
                        resultActions.add(
                            TransportationAction(
                                commute.first,
                                endTime,
                                endTime
                            )
                        )
                    }
                }
            }
        }
        Log2.info(tagPrefix, "onGenerate: result size is ${resultActions.size}")
        if (Log2.isDebugging()) {
            Log2.debug(tagPrefix, "onGenerate: result detail \n ${resultActions}.size")
        }
        return resultActions
    }
}
