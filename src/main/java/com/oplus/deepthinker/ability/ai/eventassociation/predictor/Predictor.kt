/*
 * Turns the current events and an optional trigger event into conditions with candidates, or null
 * when there is no result.
 */
package com.oplus.deepthinker.ability.ai.eventassociation.predictor

import entity.BaseEntity

import com.oplus.elvivia.ability.ai.eventassociation.data.CandidatesUnderCondition

interface Predictor {
    fun predict(curEvents: List<BaseEntity>, event: BaseEntity?): List<CandidatesUnderCondition>?
}
