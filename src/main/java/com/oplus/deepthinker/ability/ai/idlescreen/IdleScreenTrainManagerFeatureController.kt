/*
 * Declares the training controller for the IdleScreen model: the trainer class path it names,
 * event 504 as its own event, and event 13 as its related event.
 */
package com.oplus.deepthinker.ability.ai.idlescreen

import androidx.annotation.Keep
import com.oplus.elvivia.internal.api.proton.learn.schedule.AbstractTrainController

@Keep
class IdleScreenTrainManagerFeatureController : AbstractTrainController() {
    override val modelName = "IdleScreen"
    override val classPath = "com.oplus.elvivia.ability.ai.idlescreen.IdleScreenTrainManager"
    override val event = 504
    override val relatedEvents = listOf(13)
}
