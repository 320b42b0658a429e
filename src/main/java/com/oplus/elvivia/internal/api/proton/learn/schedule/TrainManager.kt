/*
 * Static entry point for training jobs: updateJob and scheduleTrain forward to the
 * TrainManagerImpl instance got from the given context, while isValidTask checks a TrainTaskInfo
 * on its own.
 */
package com.oplus.elvivia.internal.api.proton.learn.schedule

import android.content.Context
import android.os.PersistableBundle
import com.oplus.elvivia.internal.inner.proton.schedule.TrainManagerImpl
import kotlin.jvm.JvmStatic

/**
 * A manager responsible for scheduling training tasks
 */
object TrainManager {

    @JvmStatic
    fun updateJob(context: Context, model: String) {
        TrainManagerImpl.getInstance(context).updateModelJob(model)
    }

    /**
     * A task is valid only when it is non-null and both strategy and trainImpl are set; any null
     * gives false.
     */
    @JvmStatic
    fun isValidTask(info: TrainTaskInfo?): Boolean {
        // Verify task strategy
        info ?: return false
        info.strategy ?: return false
        // Verify task implementation
        info.trainImpl ?: return false
        return true
    }

    @JvmStatic
    fun scheduleTrain(context: Context, args: PersistableBundle) {
        TrainManagerImpl.getInstance(context).scheduleTrain(args)
    }
}
