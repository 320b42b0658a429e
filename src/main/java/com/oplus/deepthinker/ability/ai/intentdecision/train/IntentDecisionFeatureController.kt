package com.oplus.deepthinker.ability.ai.intentdecision.train

import androidx.annotation.Keep
import com.oplus.elvivia.internal.api.proton.learn.schedule.AbstractTrainController

@Keep
class IntentDecisionFeatureController : AbstractTrainController() {
    override fun getEvent(): Int {
        return 524
    }

    override fun getModelName(): String {
        // This string equals TRAIN_MODEL_NAME in IntentDecisionTrainManager.
        return "IntentDecision"
    }

    override fun getClassPath(): String {
        // This is a bare class name, not a fully qualified path.
        return "IntentDecisionTrainManager"
    }

    override fun getRelatedEvents(): List<Int> {
        return emptyList()
    }
}
