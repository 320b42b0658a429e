package com.oplus.deepthinker.ability.ai.periodtopapps

import androidx.annotation.Keep
import com.oplus.elvivia.internal.api.proton.learn.schedule.AbstractTrainController

/**
 * Controller for Period Top Apps Prediction Training Manager
 */
@Keep
class TopAppsTrainManagerFeatureController : AbstractTrainController() {

    override fun getEvent(): Int {
        return 507
    }

    override fun getModelName(): String {
        return "periodtopapps"
    }

    override fun getClassPath(): String {
        // This is a plain string, so a rename or package move of TopAppsTrainManager is not caught
        // at compile time.
        return "com.oplus.deepthinker.ability.ai.periodtopapps.learn.TopAppsTrainManager"
    }

    override fun getRelatedEvents(): List<Int> {
        return listOf(3, 13, 7, 2)
    }
}
