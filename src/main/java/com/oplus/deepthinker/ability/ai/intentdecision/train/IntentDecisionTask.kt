/*
 * Runs one intent decision training pass in a fixed order: refresh the IntentResourceHelper
 * mappings, train the manager with the given args, then clear the helper cache.
 */
package com.oplus.deepthinker.ability.ai.intentdecision.train

import android.content.Context
import android.os.PersistableBundle
import com.oplus.deepthinker.ability.ai.intentdecision.manager.IntentDecisionManager
import com.oplus.elvivia.ability.ai.intentdecision.manager.IntentResourceHelper
import com.oplus.elvivia.internal.api.proton.learn.task.AbstractTask

class IntentDecisionTask(private val intentDecisionManager: IntentDecisionManager) : AbstractTask() {

    override fun doTask(context: Context, args: PersistableBundle?) {
        val irm = IntentResourceHelper
        irm.refreshMappings()
        intentDecisionManager.train(context, args)
        // Runs only if train returns normally; an exception from train skips this step.
        irm.clearCache()
    }
}
