/*
 * Builds the sorted list of recent event names that the association predictor matches against, and
 * narrows candidate rules by how often they occurred. Recent entities inside the time window
 * become names, then time tags and an optional workday tag are added before sorting, so insertion
 * order does not matter.
 */
package app.scene

import android.content.Context
import com.oplus.deepthinker.ability.ai.eventassociation.algorithm.RuleInfo
import com.oplus.deepthinker.ability.ai.eventassociation.predictor.EventAssociationPredictor
import com.oplus.elvivia.ability.ai.eventassociation.train.associationmining.learner.BaseAssociationRuleLearner
import com.oplus.deepthinker.ability.ai.eventassociation.utils.EventAssociationUtils
import com.oplus.deepthinker.internal.api.oplus.DesensitiveLogUtils
import com.oplus.elvivia.internal.api.utils.OplusLog
import entity.BaseEntity
import entity.NearPoiNameEntity
import entity.NearPoiTypeEntity

class AppScenePredictor(context: Context, learner: BaseAssociationRuleLearner, priority: Int) :
    EventAssociationPredictor(context, learner, priority) {

    /**
     * Entities whose status is UNKNOWN or that fall outside timeWindow are skipped. A timestamp
     * later than currentTime gives a negative age and still passes. Duplicate names are kept.
     */
    override fun collectRecentEventNames(curEventList: List<BaseEntity>, currentTime: Long) = mutableListOf<String>().apply {
        curEventList.filter {
            ((currentTime - it.timestamp) < timeWindow) && (it.eventStatus != UNKNOWN)
        }.forEach {
            // A NearPoiNameEntity contributes only when poiId is 1. It then adds a type name built
            // from poiType and poiId, plus its own status. With any other poiId it adds nothing.
            if (it is NearPoiNameEntity && it.poiId == 1) {
                val poiTypeEname = NearPoiTypeEntity(it.timestamp, "${it.poiType}_${it.poiId}").eventStatus
                add(poiTypeEname)
                add(it.eventStatus)
            } else if (it !is NearPoiNameEntity) {
                add(it.eventStatus)
            }
        }
        EventAssociationUtils.addTimeTags(this, currentTime)
        EventAssociationUtils.getWorkdayTag(context, currentTime).let {
            if (it.isNotEmpty()) {
                add(it)
            }
        }
        sort()
        OplusLog.i(TAG, "getCurEventList: current events are ${DesensitiveLogUtils.obscureSensitiveInfo(toString())}")
    }

    override fun filterRulesByOccurTimes(rules: Set<RuleInfo>, minOccurTimes: Float): Set<RuleInfo> {
        // Keeps rules whose filtered occurrence count lies between minOccurTimes and 5 inclusive.
        // With minOccurTimes 2, counts 2 and 5 pass while 1 and 6 are dropped.
        return rules.filter {
            val occur = it.getFilteredOccurTimesSize().toFloat()
            minOccurTimes <= occur && occur <= 5f
        }.toSet()
    }

    companion object {
        private const val TAG = "AppScenePredictor"
        private const val UNKNOWN = "UNKNOWN"
    }
}
