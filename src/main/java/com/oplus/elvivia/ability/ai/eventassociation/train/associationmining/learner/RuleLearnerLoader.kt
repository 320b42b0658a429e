package com.oplus.elvivia.ability.ai.eventassociation.train.associationmining.learner

import android.content.Context

/**
 * Rule learner loader
 *
 */
class RuleLearnerLoader(private val context: Context) {

    /**
     * get rule learner by learner Id
     *
     * @param learnerId the rule learner id
     * @return rule learner instance
     */
    fun getLearner(learnerId: Int): BaseAssociationRuleLearner? {
        return RuleLearnerFactory.getRuleLearner(learnerId, context)
    }

    /**
     * load all learners
     *
     * @return learner list
     */
    fun getLearners(learnerIds: List<Int>): List<BaseAssociationRuleLearner> {
        val learners: MutableList<BaseAssociationRuleLearner> = ArrayList()
        for (learnerId in learnerIds) {
            // A null result (disabled or unknown ID) is skipped, and the output keeps the order of
            // learnerIds.
            val learner = getLearner(learnerId)
            if (learner != null) {
                learners.add(learner)
            }
        }
        return learners
    }
}
