/*
 * Runs the user-label training job for the task framework. It only acts when a non-null context is
 * passed in. It first tries to start OBusManager by looking up its class and static-style init
 * method through reflection, then passes the bundle to the generator manager's train. Any
 * reflection failure is only logged, so training still runs.
 */
package com.oplus.elvivia.ability.ai.userprofile.trainimpl

import android.app.Application
import android.content.Context
import android.os.PersistableBundle

import com.oplus.elvivia.internal.api.proton.learn.task.AbstractTask
import com.oplus.elvivia.internal.api.utils.OplusLog

class UserLabelTrainTask(private val generatorManager: UserLabelGeneratorManager) : AbstractTask() {
    private val tag = "UserLabelTrainTask"
    private val obusManagerClass = "com.oplus.elvivia.internal.inner.obus.OBusManager"

    // OBusManager is looked up reflectively because it may be missing on some builds
    private fun initOBusManager(application: Application) {
        runCatching {
            OplusLog.i(tag, "start reflectInitOBusManager")
            val clazz = Class.forName(obusManagerClass)
            clazz.getMethod("init", Application::class.java).invoke(clazz, application)
        }.exceptionOrNull()?.let {
            OplusLog.i(tag, "OBusManager init err, maybe is not domestic: $it")
        }
    }

    /**
     * A null context skips both the OBus init and training. A null bundle is passed to train
     * unchanged.
     */
    override fun doTask(context: Context?, persistableBundle: PersistableBundle?) {
        context?.let {
            initOBusManager(context as Application)
            generatorManager.train(persistableBundle)
        }
    }
}
