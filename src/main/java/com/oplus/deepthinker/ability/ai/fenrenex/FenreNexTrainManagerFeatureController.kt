package com.oplus.deepthinker.ability.ai.fenrenex

import androidx.annotation.Keep
import com.oplus.elvivia.internal.api.proton.learn.schedule.AbstractTrainController

/**
 * classPath must stay equal to the full name of FenreNexTrainManager if that class is moved or
 * renamed. Its related-event list is empty.
 */
@Keep
class FenreNexTrainManagerFeatureController : AbstractTrainController() {
    private val modelName: String = "FenreNex"
    private val relatedEvents: List<Int> = emptyList()
    private val event: Int = 508
    private val classPath: String = "com.oplus.deepthinker.ability.ai.fenrenex.FenreNexTrainManager"

    override fun getModelName(): String {
        return modelName
    }

    override fun getRelatedEvents(): List<Int> {
        return relatedEvents
    }

    override fun getEvent(): Int {
        return event
    }

    override fun getClassPath(): String {
        return classPath
    }
}
