/*
 * Predictor whose predict only stores the latest events and always returns null. Results are
 * computed on demand in getResultEvents. That method first tries candidates built from the cached
 * events inside timeWindow, needing exactly three of them. It falls back to candidates built from
 * time tags for the current moment. It then filters by minimum support and ratio and returns the
 * JSON form in a Bundle under "common_result".
 */
package com.oplus.deepthinker.ability.ai.eventassociation.predictor

import com.oplus.elvivia.ability.ai.eventassociation.predictor.EventPredictor
import android.content.Context
import android.os.Bundle

import com.google.gson.GsonBuilder
import com.oplus.elvivia.ability.ai.eventassociation.data.CandidatesUnderCondition
import com.oplus.elvivia.ability.ai.eventassociation.train.associationmining.learner.BaseAssociationRuleLearner
import com.oplus.deepthinker.ability.ai.eventassociation.utils.EventAssociationUtils
import com.oplus.deepthinker.ability.ai.eventassociation.utils.PredictorUtils
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.deepthinker.sdk.app.feature.eventassociation.EventAssociationResult
import com.oplus.deepthinker.sdk.app.feature.eventassociation.EventAssociationResultDetail

import entity.BaseEntity

class IntentDecisionPredictor(context: Context?, learner: BaseAssociationRuleLearner) :
    EventPredictor(context, learner) {

    private var curEvents: List<BaseEntity> = emptyList()

    init {
        // Rules are loaded at construction, so getResultEvents can run before any refresh from the
        // manager.
        refreshRules()
    }

    override fun predict(
        curEvents: List<BaseEntity>,
        event: BaseEntity?
    ): List<CandidatesUnderCondition>? {
        // The cache is replaced only by a non-empty list with a non-null trigger. Otherwise the
        // previous events stay in use.
        if (curEvents.isNotEmpty() && event != null) {
            this.curEvents = curEvents
        }
        return null
    }

    private fun filterCandidates(
        conditions: CandidatesUnderCondition,
        minSuppCount: Int,
        filteredRatio: Double
    ): EventAssociationResult? {
        // Applies the support filter to conditions in place, then keeps candidates passing
        // filteredRatio. An empty result becomes null.
        conditions.filterCandidatesWithWeight(minSuppCount)
        val filterResult = conditions.filteredCandidates(filteredRatio)
        if (filterResult.isEmpty()) return null
        val resultList = ArrayList<EventAssociationResultDetail>()
        for (entry in filterResult) {
            // One detail per surviving candidate: the shared condition, the constant 30, the
            // candidate key and the size of its list.
            val detail = EventAssociationResultDetail(
                conditions.condition,
                30,
                entry.key,
                entry.value.size
            )
            resultList.add(detail)
        }
        return EventAssociationResult(resultList)
    }

    private fun getCandidates(minSuppCount: Int, filteredRatio: Double): EventAssociationResult? {
        val nowMills = System.currentTimeMillis()
        val currentEvents = PredictorUtils.getCurEventList(
            curEvents,
            nowMills,
            timeWindow
        )

        // try to predict using time and location
        if (currentEvents.size == 3) {
            val conditions = EventAssociationUtils.buildCandidatesUnderCondition(
                currentEvents,
                eventName,
                ruleSet
            )
            val filterResult = filterCandidates(conditions!!, minSuppCount, filteredRatio)
            if (filterResult != null) {
                OplusLog.i(TAG, "getCandidates: return filterResult with location")
                return filterResult
            }
        }

        // try to predict only using time
        val timeTags = ArrayList<String>()
        EventAssociationUtils.addTimeTags(timeTags, nowMills)
        val conditions = EventAssociationUtils.buildCandidatesUnderCondition(
            timeTags,
            eventName,
            ruleSet
        )
        OplusLog.i(TAG, "getCandidates: return filterResult without location")
        // This may return null when nothing passes the filter.
        return filterCandidates(conditions!!, minSuppCount, filteredRatio)
    }

    override fun getResultEvents(requestType: Int, parameters: Bundle): Bundle {
        // Defaults when the caller omits them: minNum 3 and filteredRatio 0.5.
        val minSuppCount = parameters.getInt("minNum", 3)
        val filteredRatio = parameters.getDouble("filteredRatio", 0.5)
        val candidates = getCandidates(minSuppCount, filteredRatio)
        if (OplusLog.IS_DEBUG_BUILD) {
            OplusLog.d(TAG, "getEventAssociationResult: candidates:$candidates")
        }
        val result = Bundle()
        val gson = GsonBuilder()
            .create()
        // Gson writes a null candidates value as the string "null".
        val resultJson = gson.toJson(candidates)
        result.putString("common_result", resultJson)
        return result
    }

    companion object {
        private const val TAG = "IntentDecisionPredictor"
    }
}
