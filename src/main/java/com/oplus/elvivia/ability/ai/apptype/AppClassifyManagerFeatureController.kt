/*
 * Supplies fixed values to AbstractTrainController: model RecognizeAppType, event 500, no related
 * events, and the AppClassifyManager class path as a string.
 */
package com.oplus.elvivia.ability.ai.apptype

import androidx.annotation.Keep
import com.oplus.elvivia.internal.api.proton.learn.schedule.AbstractTrainController

@Keep
class AppClassifyManagerFeatureController : AbstractTrainController() {
    override val modelName: String = "RecognizeAppType"

    override val relatedEvents: List<Int> = listOf()

    override val event: Int = 500

    override val classPath: String = "com.oplus.elvivia.ability.ai.apptype.AppClassifyManager"
}
