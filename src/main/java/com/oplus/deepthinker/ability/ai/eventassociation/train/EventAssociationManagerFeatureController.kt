package com.oplus.deepthinker.ability.ai.eventassociation.train

import androidx.annotation.Keep
import com.oplus.elvivia.internal.api.proton.learn.schedule.AbstractTrainController

/**
 * ModelTrainManager control class
 */
@Keep
class EventAssociationManagerFeatureController : AbstractTrainController() {
    override fun getModelName(): String {
        // Must match the "eventAssociation" name used by EventAssociationTrainManager and by
        // TrainManager.updateJob.
        return "eventAssociation"
    }

    override fun getRelatedEvents(): List<Int> {
        return listOf()
    }

    override fun getEvent(): Int {
        return 521
    }

    /**
     * Must stay equal to EventAssociationTrainManager's fully qualified name. Moving or renaming
     * that class breaks this lookup.
     */
    override fun getClassPath(): String {
        return "com.oplus.deepthinker.ability.ai.eventassociation.train.EventAssociationTrainManager"
    }
}
