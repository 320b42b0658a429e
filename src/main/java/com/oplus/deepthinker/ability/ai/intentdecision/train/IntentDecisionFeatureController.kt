/*
 * Declares the intent decision model for the training scheduler: its event id, its model name, the
 * class path of the train manager to load, and no related events.
 */
package com.oplus.deepthinker.ability.ai.intentdecision.train

import androidx.annotation.Keep
import com.oplus.elvivia.internal.api.proton.learn.schedule.AbstractTrainController

@Keep
class IntentDecisionFeatureController : AbstractTrainController() {
    override val event: Int get() {
        return 524
    }

    override val modelName: String get() {
        // Same string as TRAIN_MODEL_NAME in IntentDecisionTrainManager.
        return "IntentDecision"
    }

    override val classPath: String get() {
        // This is the fully qualified class path of the train manager.
        return "com.oplus.deepthinker.ability.ai.intentdecision.train.IntentDecisionTrainManager"
    }

    override val relatedEvents: List<Int> get() {
        return emptyList()
    }
}
