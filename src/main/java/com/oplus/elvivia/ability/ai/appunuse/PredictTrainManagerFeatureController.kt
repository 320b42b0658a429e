/*
 * Supplies fixed values to AbstractTrainController: model appactionpredict, event 501, related
 * event 3, and the PredictTrainManager class path as a string.
 */
package com.oplus.elvivia.ability.ai.appunuse

import androidx.annotation.Keep
import com.oplus.elvivia.internal.api.proton.learn.schedule.AbstractTrainController

@Keep
class PredictTrainManagerFeatureController : AbstractTrainController() {
    override val modelName: String = "appactionpredict"

    override val relatedEvents: List<Int> = listOf(3)

    override val event: Int = 501

    override val classPath: String = "com.oplus.elvivia.ability.ai.appunuse.learn.PredictTrainManager"
}
