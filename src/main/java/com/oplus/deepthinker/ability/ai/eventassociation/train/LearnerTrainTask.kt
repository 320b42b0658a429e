/*
 * Passes the bundle of each run straight to EventAssociationLearnerManager.train.
 */
package com.oplus.deepthinker.ability.ai.eventassociation.train

import android.content.Context
import android.os.PersistableBundle
import com.oplus.elvivia.internal.api.proton.learn.task.AbstractTask

class LearnerTrainTask(
    private val learnerManager: EventAssociationLearnerManager
) : AbstractTask() {
    override fun doTask(context: Context?, bundle: PersistableBundle?) {
        learnerManager.train(bundle)
    }
}
