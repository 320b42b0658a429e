/*
 * Deferred module that connects app-importance event producers to a dedicated handler thread.
 * onCreate starts the thread and then, inside a coroutine, initialises the RUS helper and builds
 * the EventTunnel on that thread's looper, feeding the manager's event handler. It also installs
 * the manager's sync callback. Last, on the main thread, it registers the producers and starts the
 * tunnel. eventTunnel is lateinit and assigned only in that coroutine, so it must not be touched
 * before the coroutine reaches that point.
 */
package com.oplus.elvivia.ability.appimportance

import android.content.Context
import android.os.Handler
import android.os.HandlerThread

import androidx.annotation.Keep
import androidx.annotation.MainThread

import com.oplus.elvivia.ability.appimportance.event.EventTunnel
import com.oplus.deepthinker.ability.appimportance.event.producer.AppIdleProducer
import com.oplus.deepthinker.ability.appimportance.event.producer.AppSwitchProducer
import com.oplus.elvivia.ability.appimportance.event.producer.AppUsageRankProducer
import com.oplus.elvivia.ability.appimportance.event.producer.FavAppTypeProducer
import com.oplus.deepthinker.ability.appimportance.event.producer.NextAppEventProducer
import com.oplus.deepthinker.ability.appimportance.event.producer.NotificationEventProducer
import com.oplus.deepthinker.ability.appimportance.event.producer.PeriodAppProducer
import com.oplus.deepthinker.ability.appimportance.event.producer.UserLabelProducer
import com.oplus.deepthinker.ability.appimportance.impl.AppImportanceManager
import com.oplus.elvivia.ability.appimportance.rus.AppImportanceRusHelper
import com.oplus.elvivia.internal.api.module.ModuleApplication
import com.oplus.elvivia.internal.api.work.getDefaultCoroutineScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Keep
class AppImportanceApplication(context: Context) : ModuleApplication(context) {
    companion object {
        const val TAG: String = "AppImpt"
    }

    /**
     * Built when the module is constructed, before onCreate runs. Its sendSyncMsgFunc stays unset
     * until the coroutine in onCreate assigns it.
     */
    internal val appImportanceManager = AppImportanceManager(context)
    private val handleThread: HandlerThread = HandlerThread(TAG)

    internal lateinit var eventTunnel: EventTunnel

    override fun getTag(): String {
        return "feature.appimportance"
    }

    override fun isDeferred(): Boolean {
        return true
    }

    override fun onCreate() {
        super.onCreate()
        // The thread has to be running before its looper is read for the EventTunnel below.
        handleThread.start()
        val scope = getDefaultCoroutineScope(TAG)
        scope.launch {
            AppImportanceRusHelper.instance.init(applicationContext)
            eventTunnel = EventTunnel(
                applicationContext, handleThread.looper, appImportanceManager.eventHandler
            )
            // On a sync request, post message 102 to the tunnel's handler and let the manager wait for it
            appImportanceManager.sendSyncMsgFunc = {
                eventTunnel.handler.sendEmptyMessage(102)
                appImportanceManager.waitForSync()
            }
            // Switching to Main meets the @MainThread contract of initEventProducer. Because it
            // comes after the assignments above, the tunnel and sync callback already exist when
            // producers register.
            withContext(Dispatchers.Main) {
                initEventProducer(eventTunnel.handler)
            }
        }
    }

    /**
     * Every producer posts to the same tunnel handler, and the last two also receive the
     * application context.
     */
    private fun addEventProducers(handler: Handler) {
        eventTunnel.addProducer(AppSwitchProducer(handler))
        eventTunnel.addProducer(NextAppEventProducer(handler))
        eventTunnel.addProducer(FavAppTypeProducer(handler))
        eventTunnel.addProducer(UserLabelProducer(handler))
        eventTunnel.addProducer(NotificationEventProducer(handler))
        eventTunnel.addProducer(PeriodAppProducer(handler))
        eventTunnel.addProducer(AppIdleProducer(handler, applicationContext))
        eventTunnel.addProducer(AppUsageRankProducer(handler, applicationContext))
    }

    @MainThread
    internal fun initEventProducer(handler: Handler) {
        addEventProducers(handler = handler)
        // The tunnel is started only after all producers have been added.
        eventTunnel.start()
    }
}
