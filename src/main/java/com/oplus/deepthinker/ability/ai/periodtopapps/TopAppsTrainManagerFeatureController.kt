/*
 * Declares the periodtopapps model for the training scheduler: its event id, its model name, the
 * class path of its train manager in the learn package, and four related event ids.
 */
package com.oplus.deepthinker.ability.ai.periodtopapps

import androidx.annotation.Keep
import com.oplus.elvivia.internal.api.proton.learn.schedule.AbstractTrainController

/**
 * Controller for Period Top Apps Prediction Training Manager
 */
@Keep
class TopAppsTrainManagerFeatureController : AbstractTrainController() {

    override val event: Int get() {
        return 507
    }

    override val modelName: String get() {
        return "periodtopapps"
    }

    override val classPath: String get() {
        return "com.oplus.deepthinker.ability.ai.periodtopapps.learn.TopAppsTrainManager"
    }

    override val relatedEvents: List<Int> get() {
        return listOf(3, 13, 7, 2)
    }
}
