package com.oplus.deepthinker.ability.ai.deepsleep

import androidx.annotation.Keep
import com.oplus.elvivia.internal.api.proton.learn.schedule.AbstractTrainController

/**
 * the event number of deepsleep is 503
 */
@Keep
class SleepTrainManagerFeatureController : AbstractTrainController() {
    private val relatedEvents: List<Int> = listOf(13, 7)

    override fun getModelName(): String {
        return "deepsleep"
    }

    override fun getRelatedEvents(): List<Int> {
        return relatedEvents
    }

    override fun getEvent(): Int {
        // Matches the event number given in the class doc.
        return 503
    }

    /**
     * Must stay equal to the fully qualified name of the trainer class.
     */
    override fun getClassPath(): String {
        return "com.oplus.deepthinker.ability.ai.deepsleep.SleepTrainManager"
    }
}
