package com.oplus.deepthinker.ability.ai.fenrenex

import androidx.annotation.Keep
import com.oplus.elvivia.internal.api.proton.learn.schedule.AbstractTrainController

/**
 * classPath must stay equal to the full name of FenreNexTrainManager if that class is moved or
 * renamed. Its related-event list is empty.
 */
@Keep
class FenreNexTrainManagerFeatureController : AbstractTrainController() {
    override val modelName: String = "FenreNex"
    override val relatedEvents: List<Int> = emptyList()
    override val event: Int = 508
    override val classPath: String = "com.oplus.deepthinker.ability.ai.fenrenex.FenreNexTrainManager"




}
