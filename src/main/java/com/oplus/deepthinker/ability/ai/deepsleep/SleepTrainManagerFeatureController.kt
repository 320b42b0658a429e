/*
 * Sets up training for the model named "deepsleep" under event 503, tied to events 13 and 7.
 */
package com.oplus.deepthinker.ability.ai.deepsleep

import androidx.annotation.Keep
import com.oplus.elvivia.internal.api.proton.learn.schedule.AbstractTrainController

/**
 * the event number of deepsleep is 503
 */
@Keep
class SleepTrainManagerFeatureController : AbstractTrainController() {
    override val relatedEvents: List<Int> = listOf(13, 7)

    override val modelName: String get() {
        return "deepsleep"
    }


    override val event: Int get() {
        return 503
    }

    /**
     * Fully qualified name held as a string, so it must be changed by hand if that class moves.
     */
    override val classPath: String get() {
        return "com.oplus.deepthinker.ability.ai.deepsleep.SleepTrainManager"
    }
}
