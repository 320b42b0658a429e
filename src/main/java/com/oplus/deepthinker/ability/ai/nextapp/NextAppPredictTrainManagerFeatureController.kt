/*
 * Declares the next_app model for the training scheduler: its event id, its model name, the class
 * path of its train manager held in CLASS_PATH, and five related event ids.
 */
package com.oplus.deepthinker.ability.ai.nextapp

import androidx.annotation.Keep
import com.oplus.elvivia.internal.api.proton.learn.schedule.AbstractTrainController

@Keep
class NextAppPredictTrainManagerFeatureController : AbstractTrainController() {

    override val event: Int get() {
        return 505
    }

    override val modelName: String get() {
        return "next_app"
    }

    override val classPath: String get() {
        return CLASS_PATH
    }

    override val relatedEvents: List<Int> get() {
        return listOf(3, 10, 15, 5, 2)
    }

    companion object {
        private const val CLASS_PATH = "com.oplus.deepthinker.ability.ai.nextapp.NextAppPredictTrainManager"
    }
}
