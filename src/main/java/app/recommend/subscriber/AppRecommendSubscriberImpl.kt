/*
 * Acts as an event subscriber identified by its fingerprint. When notified, it turns the candidate
 * lists into a CandidateSet chosen by business id. It serialises that set with Gson into the
 * bundle under "eventAssociation", wraps the bundle in a DeviceEventResult, and passes the result
 * back through the event context under its fingerprint. Equality and hashing use only the
 * fingerprint, so two instances with the same fingerprint count as the same subscriber.
 */
package app.recommend.subscriber

import android.os.Bundle
import candidate.CandidateSet
import candidate.CandidateWithWeight
import com.google.gson.Gson
import com.oplus.elvivia.ability.ai.eventassociation.data.CandidatesUnderCondition
import com.oplus.deepthinker.ability.ai.eventassociation.utils.EventAssociationUtils
import com.oplus.deepthinker.internal.api.eventfountain.IEventFountainContext
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.DeviceEventResult
import entity.BaseEntity

class AppRecommendSubscriberImpl(fingerprint: String) : EventFountainSubscriber {

    private val fingerprint: String = fingerprint

    override fun notifySubscriber(
        eventFountainContext: IEventFountainContext,
        businessId: Int,
        candidates: List<CandidatesUnderCondition>?,
        bundle: Bundle,
        curEvents: List<BaseEntity>
    ) {
        // Business id 410 keeps only the helper's top-five scores, and 411 keeps every candidate.
        // Any other id adds no "eventAssociation" entry, yet the bundle is still sent below.
        when (businessId) {
            410 -> {
                val result = EventAssociationUtils.getTopFiveCandidateScores(candidates)!!
                val candidateSet = CandidateSet(businessId, result)
                OplusLog.i(TAG, "notifySubscriberForAppRecommend: candidateSet: $candidateSet")
                bundle.putString("eventAssociation", Gson().toJson(candidateSet))
            }
            411 -> {
                val result = convertCandidates(candidates)
                val candidateSet = CandidateSet(businessId, result)
                OplusLog.i(TAG, "notifySubscriberForAppRecommend: candidateSet: $candidateSet")
                bundle.putString("eventAssociation", Gson().toJson(candidateSet))
            }
        }

        // The result is built and sent for every business id, whether or not a candidate set was
        // added.
        val result = DeviceEventResult(
            10007,
            0,
            -1,
            "eventAssociation",
            bundle
        )
        eventFountainContext.notifySubscriber(fingerprint, result)
    }

    override fun getFingerprint(): String {
        return fingerprint
    }

    /**
     * Flattens the candidates in order, each condition's details in turn, and keeps duplicates. A
     * null input gives an empty list. Each weight is narrowed with toInt.
     */
    private fun convertCandidates(candidates: List<CandidatesUnderCondition>?): List<CandidateWithWeight> {
        if (candidates == null) return emptyList()

        val result = arrayListOf<CandidateWithWeight>()
        candidates.forEach { candidatesUnderCondition ->
            for (candidateDetail in candidatesUnderCondition.candidateDetailList) {
                result.add(
                    CandidateWithWeight(
                        candidateDetail.getCandidate(),
                        candidateDetail.getWeight().toInt(),
                        candidateDetail.getTimestamp(),
                        candidateDetail.getChannelIds()
                    )
                )
            }
        }
        return result
    }

    /**
     * Only the fingerprint is compared, which matches hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as AppRecommendSubscriberImpl
        if (fingerprint != other.fingerprint) return false
        return true
    }

    override fun hashCode(): Int {
        return fingerprint.hashCode()
    }

    override fun toString(): String {
        return "AppRecommendSubscriberImpl(fingerprint='$fingerprint')"
    }

    companion object {
        private const val TAG = "AppRecommendSubscriberImpl"
    }
}
