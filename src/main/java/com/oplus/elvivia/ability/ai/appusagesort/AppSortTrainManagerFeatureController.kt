/*
 * Supplies fixed values to AbstractTrainController: model AppSort, event 502, related event 3, and
 * the AppSortTrainManager class path as a string.
 */
package com.oplus.elvivia.ability.ai.appusagesort

import androidx.annotation.Keep
import com.oplus.elvivia.internal.api.proton.learn.schedule.AbstractTrainController

@Keep
class AppSortTrainManagerFeatureController : AbstractTrainController() {
    override val modelName: String = "AppSort"

    override val relatedEvents: List<Int> = listOf(3)

    override val event: Int = 502

    override val classPath: String = "com.oplus.elvivia.ability.ai.appusagesort.AppSortTrainManager"
}
