/*
 * Describes the eventAssociation training model: its name, event id 521, no related events, and
 * the class name of the train manager it points to.
 */
package com.oplus.deepthinker.ability.ai.eventassociation.train

import androidx.annotation.Keep
import com.oplus.elvivia.internal.api.proton.learn.schedule.AbstractTrainController

/**
 * ModelTrainManager control class
 */
@Keep
class EventAssociationManagerFeatureController : AbstractTrainController() {
    override val modelName: String get() {
        return "eventAssociation"
    }

    override val relatedEvents: List<Int> get() {
        return listOf()
    }

    override val event: Int get() {
        return 521
    }

    override val classPath: String get() {
        return "com.oplus.deepthinker.ability.ai.eventassociation.train.EventAssociationTrainManager"
    }
}
