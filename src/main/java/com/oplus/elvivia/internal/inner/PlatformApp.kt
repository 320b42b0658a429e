/*
 * Module application entry that starts the platform's services. The constructor that takes a
 * context runs two setup steps synchronously. It then queues the remaining initialisations on the
 * init worker, where they run one after another in a fixed order and the elapsed time is logged.
 * Memory-pressure callbacks go to the base class first and are then passed on to TrainManagerImpl.
 */
package com.oplus.elvivia.internal.inner

import android.content.Context
import androidx.annotation.Keep
import app.event.model.EventNoRelated
import app.event.model.EventRelatedThree
import app.event.model.EventRelatedTwo
import app.event2.EventType301
import app.event2.EventType302
import app.event2.EventType307
import app.event2.EventType311
import app.event2.EventType314
import app.event2.EventType315
import app.event2.EventType316
import app.event2.EventType317
import app.event2.EventType318
import app.event2.EventType319
import app.event2.EventType335
import app.eventmap.EventRule331
import app.eventmap.EventRule333
import app.eventmap.EventRule334
import app.eventmap.EventRule339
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
import event.Event303
import event.Event306
import event.Event309
import event.Event323
import event.Event332
import event.rule.EventRule312
import event.rule.EventRule313
import event.rule.EventRule322
import event.rule.EventRule324
import event.rule.EventRule325
import event.rule.EventRule337
import event.rule.SystemUserEventRule320
import event.rule.SystemUserEventRule321
import event.rule.SystemUserEventRule338
import eventconfig.BasicEventConfig
import eventconfig.ExtendedEventConfig

@Keep
class PlatformApp : ModuleApplication {
    /**
     * Does no setup of its own; only the context constructor starts initialisation.
     */
    constructor() : super()

    constructor(application: Context) : super(application) {
        MultiUserUtils.observerUserSwitch(application.applicationContext)
        // Statistic reports need the context; PlatformMonitorManager and CrashTraceReporter read it.
        StatisticReporter.getInstance().init(application.applicationContext)
        // This runnable runs off the caller's thread and after the constructor returns, so other
        // code cannot assume these managers are ready. An exception from one init skips all the
        // inits after it in the body.
        ExecutorsHelper.getInstance().executeOnInitWorker(object : NamedRunnable(INIT_TASK_NAME) {
            override fun execute() {
                // Timing starts when execute begins, so the time the task waits in the queue
                // before the worker picks it up is not counted.
                val startTime = System.currentTimeMillis()
                BackupRestoreStateManager.getInstance().init(applicationContext)
                MdpManager.getInstance(application).init()
                LegalApiCallManager().init(applicationContext)
                TrainControllerLoader(applicationContext).init()
                RusPublisher(application).init()
                TrainManagerImpl.getInstance(applicationContext).init()
                DefaultEnableFeatureSubscriber().init()
                // The user-profile label events 301-339, one publisher each.
                listOf(
                    EventType301(), EventType302(), Event303(), BasicEventConfig(), ExtendedEventConfig(), Event306(),
                    EventType307(), EventNoRelated(), Event309(), EventRelatedThree(), EventType311(), EventRule312(),
                    EventRule313(), EventType314(), EventType315(), EventType316(), EventType317(), EventType318(),
                    EventType319(), SystemUserEventRule320(), SystemUserEventRule321(), EventRule322(), Event323(),
                    EventRule324(), EventRule325(), EventRelatedTwo(), EventRule331(), Event332(), EventRule333(),
                    EventRule334(), EventType335(), EventRule337(), SystemUserEventRule338(), EventRule339()
                ).forEach { it.pubSubscriberInit() }
                // Runs only after every subscriber above has been initialised.
                SchedulerManager.getInstance().delayCheck()
                OplusLog.i(
                    TAG,
                    "PlatformApp onCreate total cost = ${System.currentTimeMillis() - startTime} ms"
                )
            }
        })
    }

    /**
     * A fixed tag handed to the base class, separate from the TAG used for logging.
     */
    override fun getTag(): String =
        "platform.api"

    /**
     * Can arrive before the init worker has reached TrainManagerImpl's init, since that init is
     * queued asynchronously.
     */
    override fun onLowMemory() {
        super.onLowMemory()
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
