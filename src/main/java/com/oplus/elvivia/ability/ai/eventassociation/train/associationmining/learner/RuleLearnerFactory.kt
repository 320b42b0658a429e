/*
 * Maps a numeric learner id to a new instance of its concrete learner. It returns null when the
 * feature controller lists the id in either forceDisableComponent or recallChannels, or when the
 * id has no mapping.
 */
package com.oplus.elvivia.ability.ai.eventassociation.train.associationmining.learner

import android.content.Context
import com.oplus.elvivia.ability.ai.eventassociation.train.associationmining.learner.bussiness.HabitAppLearner
import com.oplus.elvivia.ability.ai.eventassociation.train.associationmining.learner.bussiness.HabitAppUnderTimeLearner
import com.oplus.elvivia.ability.ai.eventassociation.train.associationmining.learner.bussiness.HabitIntentDecisionLearner
import com.oplus.elvivia.ability.ai.eventassociation.train.associationmining.learner.bussiness.HabitMeituanLearner
import com.oplus.elvivia.ability.ai.eventassociation.train.associationmining.learner.bussiness.LongTermChargingLearner
import com.oplus.elvivia.ability.ai.eventassociation.train.associationmining.learner.bussiness.HabitMetisIntentLearner
import com.oplus.elvivia.ability.ai.eventassociation.train.associationmining.learner.bussiness.HabitMusicLearner
import com.oplus.elvivia.ability.ai.eventassociation.train.associationmining.learner.bussiness.HabitUserCardLearner
import com.oplus.elvivia.ability.ai.eventassociation.train.associationmining.learner.bussiness.HabitAppSceneLearner
import com.oplus.elvivia.ability.ai.eventassociation.train.associationmining.learner.bussiness.HabitGameLearner
import com.oplus.elvivia.internal.api.oplus.featureconfig.ElviViaFeatureController
import com.oplus.elvivia.internal.api.utils.OplusLog
import kotlin.jvm.JvmStatic

/**
 * Rule learner Factory
 */

object RuleLearnerFactory {
    /**
     * get rule learner by learner Id
     *
     * @param learnerId the rule learner id
     * @param context
     * @return rule learner
     */
    @JvmStatic
    fun getRuleLearner(learnerId: Int, context: Context): BaseAssociationRuleLearner? {
        // The controller is fetched twice, once for each of the two lists read here.
        val forceDisableComponent = ElviViaFeatureController.getInstance(context).forceDisableComponent
        val recallChannels = ElviViaFeatureController.getInstance(context).recallChannels

        // Both lists are checked against the id in decimal string form, and a hit in either one
        // disables the learner.
        if (forceDisableComponent.contains(learnerId.toString()) ||
            recallChannels.contains(learnerId.toString())) {
            OplusLog.i("RuleLearnerFactoryExt", "getRuleLearner", "learnerId : " +
                    "$learnerId, disableLearnerId : $forceDisableComponent")
            return null
        }

        // Only ids 401 to 410 create a learner, each with its own class; any other id yields null,
        // just like a disabled one.
        return when (learnerId) {
            401 -> LongTermChargingLearner(context)
            402 -> HabitAppLearner(context)
            403 -> HabitGameLearner(context)
            404 -> HabitMusicLearner(context)
            405 ->HabitMeituanLearner(context)
            406 -> HabitUserCardLearner(context)
            407 -> HabitAppUnderTimeLearner(context)
            408 -> HabitIntentDecisionLearner(context)
            409 -> HabitMetisIntentLearner(context)
            410 -> HabitAppSceneLearner(context)
            else -> null
        }
    }
}
