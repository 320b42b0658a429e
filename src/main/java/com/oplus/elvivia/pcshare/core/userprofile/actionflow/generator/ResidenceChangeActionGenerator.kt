/*
 * Builds a residence timeline from the long-term residence label rather than from events. Each
 * stay period becomes an IntPairAction tagged with its label type, and a bridging action is
 * inserted wherever consecutive periods change type. getResidenceStayPeriods merges stay periods
 * per label type, buildResidenceActions flattens them, and generateActions sorts them by start and
 * adds the transitions. No event keys are requested and padding is on; the event list and time
 * arguments are never read.
 */
package com.oplus.elvivia.pcshare.core.userprofile.actionflow.generator

import app.log.Log2
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.IntPairAction
import userprofile.support.UserProfileLabels
import com.oplus.deepthinker.pcshare.core.userprofile.utils.SimplePair
import app.event.BaseEvent2

class ResidenceChangeActionGenerator : ActionGenerator() {

    override val tagPrefix: String = "UserProfileTagPrefix_ResidenceChangeActionGenerator"

    override val relatedEventKeys: List<Int> = emptyList()

    override val isPaddingEnabled: Boolean = true

    private fun getResidenceStayPeriods(): Map<Int, MutableList<SimplePair<Long, Long>>> {
        val residenceLongTermInfo = UserProfileLabels.getResidenceLongTermLabel(30)?.detail
        // A null label or an empty detail list gives an empty map, so generateActions then returns
        // an empty list.
        if (residenceLongTermInfo.isNullOrEmpty()) {
            Log2.warn(tagPrefix, "getResidenceStayPeriods: residenceLongTermInfo is empty. return empty.")
            return emptyMap()
        }

        // Use LinkedHashMap to maintain insertion order
        val result = LinkedHashMap<Int, MutableList<SimplePair<Long, Long>>>()
        for (info in residenceLongTermInfo) {
            val labelType = info.type
            val newStayPeriods = info.locationInfo.stayPeriods
            // Entries that share a type append to one list, so several label entries of the same
            // type merge into a single run of periods.
            var stayPeriods = result[labelType]
            if (stayPeriods == null) {
                stayPeriods = mutableListOf()
            }
            stayPeriods.addAll(newStayPeriods)
            result[labelType] = stayPeriods
            if (Log2.isDebugging()) {
                Log2.info(tagPrefix, "getResidenceStayPeriods: $labelType, $stayPeriods")
            }
        }

        return result
    }

    private fun buildResidenceActions(): List<IntPairAction> {
        val residenceStayPeriodMap = getResidenceStayPeriods()
        val actions = mutableListOf<IntPairAction>()
        
        for ((labelType, stayPeriods) in residenceStayPeriodMap) {
            for (stayPeriod in stayPeriods) {
                // Adds one action per stay period, grouped by type in map order and in
                // label-detail order within a type.
                actions.add(IntPairAction(labelType, stayPeriod.first, stayPeriod.second))
            }
        }

        return actions
    }

    override fun generateActions(sortedEventList: List<BaseEvent2>, systemTime: Long): List<BaseAction> {
        // 1. Build unsorted actions
        val unsortedActions = buildResidenceActions()
        
        // 2. Sort by start timestamp
        val sortedActionList = unsortedActions.sortedWith(compareBy { it.mStartTimeStamp })

        // 3. Add transition actions between consecutive actions of different residence types
        val finalActionList = mutableListOf<BaseAction>()
        // previousAction holds the last period added, so transitions compare neighbours after
        // sorting; the sort is stable, so equal starts keep the map's type order.
        var previousAction: IntPairAction? = null

        for (curAction in sortedActionList) {
            // The residence type changes between the previous action and the current one
            if (previousAction != null && previousAction.to != curAction.from) {
                // Example: if the previous action has to 0 and ends at 20, and the current one has
                // from 1 and starts at 30, an action (0, 1, 20, 30) fills the gap before the
                // current one is added.
                finalActionList.add(IntPairAction(
                    previousAction.to, 
                    curAction.from, 
                    previousAction.mEndTimeStamp, 
                    curAction.mStartTimeStamp
                ))
            }

            finalActionList.add(curAction)
            previousAction = curAction
        }

        // The logged count covers stay periods only, before any transitions are added.
        Log2.info(tagPrefix, "onGenerate: sortedActionList size is ${unsortedActions.size}")

        if (Log2.isDebugging()) {
            Log2.debug(tagPrefix, "onGenerate:sortedActionList detail is \n $unsortedActions ")
            // This filter runs only while debugging and walks the whole unsorted list.
            val home = unsortedActions.filter { it.mEvent == "0" }
            Log2.debug(tagPrefix, "onGenerate:home detail is \n $home ")
        }

        return finalActionList
    }
}
