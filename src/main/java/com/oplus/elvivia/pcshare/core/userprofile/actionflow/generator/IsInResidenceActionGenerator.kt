/*
 * Labels each location event that is accurate enough by the kind of known residence it falls in.
 * Residences come from the long-term residence label fetched through ServiceRegistry's config and
 * are split by type into 0, 1 and 2 lists. Each entry becomes a weighted ResidenceInfo through
 * calculateWeight, and entries with weight 0 or less are dropped. Each kept location then yields
 * one IntegerEventAction whose value is the first matching type in the order 0, 1, 2, or -1 when
 * none matches.
 */
package com.oplus.elvivia.pcshare.core.userprofile.actionflow.generator

import app.event.BaseEvent2
import app.event.LocationEvent
import app.log.Log2
import app.log.ServiceRegistry
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.IntegerEventAction
import com.oplus.elvivia.pcshare.core.userprofile.label.result.user.ResidenceLabelResult
import com.oplus.deepthinker.pcshare.core.userprofile.utils.LocationClusterInfo
import com.oplus.elvivia.pcshare.core.userprofile.utils.isRecordWithinResidence

class IsInResidenceActionGenerator: ActionGenerator() {
    override val tagPrefix: String
        get() = "UserProfileTagPrefix_IsInResidenceActionGenerator"

    override val relatedEventKeys: List<Int>
        get() = eventTypes

    private val eventTypes: List<Int> = listOf(
        19
    )

    override fun generateActions(sortedEventList: List<BaseEvent2>, time: Long): List<BaseAction> {
        val eventList = mutableListOf<LocationEvent>()

        for(event in sortedEventList) {
            if(event is LocationEvent) {
                eventList.add(event)
            }
        }

        val locationActions = mutableListOf<LocationEvent>()
        for(locationEvent in eventList){
            // An accuracy string that fails to parse leaves 0.0f, which passes the 250 limit, so
            // such events are kept.
            var doubleAccuracy = 0.0f
            try{
                doubleAccuracy = locationEvent.accuracy.toFloat()
            } catch (e: NumberFormatException) {
                Log2.error(tagPrefix, "onGenerate: accuracy:${locationEvent.accuracy} is wrong!")
            }
            if(doubleAccuracy <= 250.0f) {
                locationActions.add(locationEvent)
            }
        }

        // If getConfig() returns null, the safe call makes residenceLabel null, and the method
        // returns an empty list below.
        val residenceLabel: ResidenceLabelResult.ResidenceLongTermLabel? = ServiceRegistry.getConfig()?.getResidenceLongTermLabel(30)

        val residences = residenceLabel?.detail

        // An empty detail list does not return here; every kept location then gets -1.
        if(residences == null) {
            Log2.warn(tagPrefix, "onGenerateShortTermLabel: residences?.detail is null or empty.")
            return emptyList()
        }

        val homeList = mutableListOf<ResidenceLabelResult.ResidenceLongTermInfo>()
        for(res in residences) {
            if(res.type == 0) {
                homeList.add(res)
            }
        }
        val companyList = mutableListOf<ResidenceLabelResult.ResidenceLongTermInfo>()
        for(res in residences) {
            if(res.type == 1) {
                companyList.add(res)
            }
        }
        val otherResidenceList = mutableListOf<ResidenceLabelResult.ResidenceLongTermInfo>()
        for(res in residences) {
            if(res.type == 2) {
                otherResidenceList.add(res)
            }
        }
        Log2.debug(tagPrefix, "onGenerateShortTermLabel: homeList:${homeList.size}, companyList: ${companyList.size}, otherResidenceList: ${otherResidenceList.size}")

        val homeResidences = toResidenceInfos(homeList)
        val companyResidences = toResidenceInfos(companyList)
        val otherResidences = toResidenceInfos(otherResidenceList)

        val actions = mutableListOf<BaseAction>()
        Log2.debug(tagPrefix, "onGenerate: locationActions=$locationActions")

        // The order of checks sets priority: a point inside both a type 0 and a type 1 residence
        // is labelled 0.
        for(action in locationActions) {
            if(isInResidence(action, homeResidences)) {
                // Start and end are both exTimestamp, so each action marks a single instant.
                actions.add(IntegerEventAction(0, action.exTimestamp, action.exTimestamp))
            } else if(isInResidence(action, companyResidences)) {
                actions.add(IntegerEventAction(1, action.exTimestamp, action.exTimestamp))
            } else if(isInResidence(action, otherResidences)) {
                actions.add(IntegerEventAction(2, action.exTimestamp, action.exTimestamp))
            } else {
                actions.add(IntegerEventAction(-1, action.exTimestamp, action.exTimestamp))
            }
        }
        Log2.debug(tagPrefix, "onGenerate: result=$actions")
        return actions
    }

    private fun toResidenceInfos(residences: List<ResidenceLabelResult.ResidenceLongTermInfo>): List<ResidenceLabelResult.ResidenceInfo> {
        val list = mutableListOf<ResidenceLabelResult.ResidenceInfo>()
        for (residenceInfo in residences) {
            val info = residenceInfo.locationInfo
            val weight = calculateWeight(info)
            // Entries whose weight is 0 or less are left out and can never match. This covers a
            // null cluster and a chaos of 0 or below.
            if (weight > 0) {
                list.add(
                    ResidenceLabelResult.ResidenceInfo(
                        info.longitude,
                        info.latitude,
                        weight
                    )
                )
            }
        }
        return list
    }

    // 按 chaos 分段计算权重
    private fun calculateWeight(cluster: LocationClusterInfo?): Double {
        var weight = 0.0
        if (cluster != null) {
            // Examples: chaos 10 gives 50, 30 gives 120, 80 gives 160 and 150 gives 200. A chaos
            // of 0 or below skips the first branch and falls into the second, giving 0 or a
            // negative weight.
            if (0 < cluster.chaos && cluster.chaos <= 20) {
                weight = 5 * cluster.chaos
            } else if (cluster.chaos <= 50) {
                weight = 4 * cluster.chaos
            } else if (cluster.chaos <= 100) {
                weight = 2 * cluster.chaos
            } else {
                weight = 200.0
            }
        }
        return weight
    }

    /**
     * Returns true at the first residence that isRecordWithinResidence accepts; an empty list
     * gives false.
     */
    private fun isInResidence(action: LocationEvent, residences: List<ResidenceLabelResult.ResidenceInfo>): Boolean {
        for(residence in residences) {
            if(action.isRecordWithinResidence(residence)) {
                return true
            }
        }
        return false
    }
}
