/*
 * Declares the UserLabel training controller with event 510 and no related events. It names
 * UserLabelTrainManager by its fully qualified class path as a string, so renaming or moving that
 * class requires changing CLASS_PATH.
 */
package com.oplus.elvivia.ability.ai.userprofile.trainimpl

import androidx.annotation.Keep
import com.oplus.elvivia.internal.api.proton.learn.schedule.AbstractTrainController

@Keep
class UserLabelTrainManagerFeatureController : AbstractTrainController() {
    override val modelName: String
        get() = "UserLabel"

    override val relatedEvents: List<Int>
        get() = emptyList()

    override val event: Int
        get() = 510

    override val classPath: String
        get() = CLASS_PATH

    companion object {
        private const val CLASS_PATH = "com.oplus.elvivia.ability.ai.userprofile.trainimpl.UserLabelTrainManager"
    }
}
