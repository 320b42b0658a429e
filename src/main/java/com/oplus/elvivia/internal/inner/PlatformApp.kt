package com.oplus.elvivia.internal.inner

import android.content.Context
import androidx.annotation.Keep
import com.oplus.elvivia.internal.api.datalink.featurecontrol.DefaultEnableFeatureSubscriber
import com.oplus.elvivia.internal.api.datalink.rus.RusPublisher
import com.oplus.elvivia.internal.api.datalink.skeleton.scheduler.SchedulerManager
import com.oplus.deepthinker.internal.api.legalapicall.LegalApiCallManager
import com.oplus.elvivia.internal.api.mdp.MdpManager
import com.oplus.elvivia.internal.api.module.ModuleApplication
import com.oplus.elvivia.internal.api.utils.MultiUserUtils
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.work.ExecutorsHelper
import com.oplus.elvivia.internal.api.work.NamedRunnable
import com.oplus.elvivia.internal.backuprestore.BackupRestoreStateManager
import com.oplus.elvivia.internal.inner.proton.schedule.TrainControllerLoader
import com.oplus.elvivia.internal.inner.proton.schedule.TrainManagerImpl
import com.oplus.elvivia.internal.inner.utils.StatisticReporter

@Keep
class PlatformApp : ModuleApplication {
    /**
     * This constructor does none of the setup below.
     */
    constructor() : super()

    constructor(application: Context) : super(application) {
        // The user-switch observer is registered synchronously, before the background init starts.
        MultiUserUtils.observerUserSwitch(application.applicationContext)
        // Statistic reports need the context; PlatformMonitorManager and CrashTraceReporter read it.
        StatisticReporter.getInstance().init(application.applicationContext)
        // Setup runs on the init worker so the constructor does not block. Steps run in this
        // order, and a throw in one skips the rest.
        ExecutorsHelper.getInstance().executeOnInitWorker(object : NamedRunnable(INIT_TASK_NAME) {
            override fun execute() {
                val startTime = System.currentTimeMillis()
                BackupRestoreStateManager.getInstance().init(applicationContext)
                MdpManager.getInstance(application).init()
                LegalApiCallManager().init(applicationContext)
                TrainControllerLoader(applicationContext).init()
                RusPublisher(application).init()
                TrainManagerImpl.getInstance(applicationContext).init()
                DefaultEnableFeatureSubscriber().init()
                SchedulerManager.getInstance().delayCheck()
                // The logged cost covers all init steps together.
                OplusLog.i(
                    TAG,
                    "PlatformApp onCreate total cost = ${System.currentTimeMillis() - startTime} ms"
                )
            }
        })
    }

    override fun getTag(): String =
        "platform.api"

    override fun onLowMemory() {
        super.onLowMemory()
        // Forwarded only after the base class has handled low memory.
        TrainManagerImpl.getInstance(applicationContext).onLowMemory()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        TrainManagerImpl.getInstance(applicationContext).onTrimMemory(level)
    }

    companion object {
        private const val TAG = "PlatformApp"
        private const val INIT_TASK_NAME = "PlatformAppInit"
    }
}
