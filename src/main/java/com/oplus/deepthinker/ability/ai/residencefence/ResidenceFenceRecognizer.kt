/*
 * Event recognizer for event 10012 that turns subscriptions into residence fences. addSubscriber
 * first checks five location, Wi-Fi and network permissions. It then wraps each configured event's
 * extra bundle with the calling pid and package, and passes it, under the subscriber fingerprint,
 * to a lazily created ResidenceFenceManagerProxy. removeSubscriber removes fences by fingerprint.
 * This recognizer is also the FenceNotifier given to the proxy, so notifySubscriber wraps fence
 * params in a DeviceEventResult and forwards it to the event fountain context.
 */
package com.oplus.deepthinker.ability.ai.residencefence

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Binder
import android.os.Bundle
import androidx.annotation.Keep
import com.oplus.deepthinker.ability.ai.residencefence.core.ResidenceFenceRequestWrapper
import com.oplus.elvivia.internal.api.app.ProcessManager
import com.oplus.deepthinker.internal.api.eventfountain.IEventFountainContext
import com.oplus.deepthinker.internal.api.eventfountain.IEventRecognizer
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.DeviceEventResult
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.Event
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventConfig
import fence.FenceNotifier
import fence.ResidenceFenceManagerApi

@Keep
class ResidenceFenceRecognizer(
    private val context: Context,
    private val eventFountainContext: IEventFountainContext
) : IEventRecognizer, FenceNotifier {

    /**
     * Maps the calling pid to a package name for each fence request.
     */
    private val processManager: ProcessManager = ProcessManager.getInstance(context)


    /**
     * Created on first add or remove, with this recognizer as notifier; if getOrCreate yields
     * null, adds and removes are skipped without notice.
     */
    private val residenceFenceManagerProxy: ResidenceFenceManagerApi? by lazy {
        ResidenceFenceManagerProxy.getOrCreate(context, this)
    }

    /**
     * The only event reported as available; notifySubscriber builds its results with the same id.
     */
    private val availableEventSet = setOf<Event>(Event(10012, null))

    /**
     * All five checks run and are logged before the combined result is returned, so the log shows
     * every missing permission, not just the first one.
     */
    private fun checkPermissionGrant(): Boolean {
        val coarseLocation = context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        val fineLocation = context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        val backgroundLocation = context.checkSelfPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED
        val wifi = context.checkSelfPermission(Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED
        val network = context.checkSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED
        OplusLog.i(TAG, "check, coarse=$coarseLocation, fine=$fineLocation, background=$backgroundLocation, wifi=$wifi, network=$network")
        return coarseLocation &&
            fineLocation &&
            backgroundLocation &&
            wifi &&
            network
    }

    private fun wrapResidenceFenceRequest(fingerprint: String?, args: Bundle): ResidenceFenceRequestWrapper {
        // Binder.getCallingPid gives the IPC caller's pid only while a binder call is being
        // handled, so this must run on the addSubscriber call path.
        val pid = Binder.getCallingPid()
        val pkg = processManager.getPkgByPid(pid)
        return ResidenceFenceRequestWrapper(pid, pkg, fingerprint, args)
    }

    private fun addResidenceFence(fingerprint: String, args: Bundle?) {
        // An event without extras creates no fence.
        if (args == null) {
            return
        }

        val residenceFenceRequestWrapper = wrapResidenceFenceRequest(fingerprint, args)
        OplusLog.i(TAG, "residenceFenceRequestWrapper=$residenceFenceRequestWrapper")
        residenceFenceManagerProxy?.addResidenceFence(fingerprint, residenceFenceRequestWrapper)
    }

    override fun getAvailableEvent(): Set<Event> {
        return availableEventSet
    }

    fun init() {
    }

    override fun release() {
    }

    override fun addSubscriber(fingerprint: String, eventConfig: EventConfig?): Int {
        OplusLog.i(TAG, "addSubscriber")
        if (!checkPermissionGrant()) {
            OplusLog.w(TAG, "PERMISSION_NOT_GRANT")
            // Returned before any fence is added.
            return 256
        }
        if (eventConfig != null) {
            val events = eventConfig.eventSet
            if (events != null) {
                // Every event in the set is added under the same fingerprint, whatever its event
                // id.
                for (event in events) {
                    addResidenceFence(fingerprint, event.extra)
                }
            }
        }

        // Also returned when the config or its event set is null, and whether or not any fence was
        // set up.
        return 1
    }

    override fun removeSubscriber(fingerprint: String?) {
        // A null fingerprint is ignored.
        if (fingerprint != null) {
            residenceFenceManagerProxy?.removeResidenceFence(fingerprint)
        }
    }

    override fun notifySubscriber(fingerprint: String, params: Bundle?) {
        // Both int fields are 0, and params are passed through unchanged.
        val result = DeviceEventResult(10012, 0, 0, null, params)
        eventFountainContext.notifySubscriber(fingerprint, result)
    }

    companion object {
        private const val TAG = "ResidenceFenceRecognizer"
    }

}
