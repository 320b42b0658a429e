package com.oplus.elvivia.ability.ai.userprofile.trainimpl

import androidx.annotation.Keep
import com.oplus.elvivia.internal.api.proton.learn.schedule.AbstractTrainController

@Keep
class UserLabelTrainManagerFeatureController : AbstractTrainController() {
    override fun getModelName(): String {
        return "UserLabel"
    }

    override fun getRelatedEvents(): List<Int> {
        return emptyList()
    }

    override fun getEvent(): Int {
        return 510
    }

    override fun getClassPath(): String {
        return CLASS_PATH
    }

    companion object {
        private const val CLASS_PATH = "com.oplus.elvivia.ability.ai.userprofile.trainimpl.UserLabelTrainManager"
    }
}
