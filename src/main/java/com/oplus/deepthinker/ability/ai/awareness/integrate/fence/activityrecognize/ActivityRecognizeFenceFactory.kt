/*
 * A singleton factory that checks an AwarenessFence and builds an ActivityRecognizeFenceImpl for
 * it. createFence returns null, with a log line, for a fence whose type is not
 * "activity_recognize_fence", whose bundle mode is outside supportedModes, or whose status is
 * neither ENTER nor EXIT. Otherwise it copies the parsed mode and status onto the new handler.
 */
package com.oplus.deepthinker.ability.ai.awareness.integrate.fence.activityrecognize

import android.os.Bundle
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFence
import com.oplus.deepthinker.sdk.app.awareness.fence.impl.ActivityRecognizeFence.StatusType
import fence.FenceFactory
import fence.FenceHandler

class ActivityRecognizeFenceFactory private constructor() : FenceFactory {
    companion object {
        /**
         * Synchronized lazy initialisation creates the single instance on the first read of
         * instance, even when several callers arrive at once.
         */
        private val instanceLazy: Lazy<ActivityRecognizeFenceFactory> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ActivityRecognizeFenceFactory()
        }

        /**
         * These are exactly the modes ActivityRecognizeFenceImpl maps to an event category, so a
         * handler built here always gets a non-null category.
         */
        private val supportedModes: List<Int> = listOf(301, 302, 303, 306, 307, 313, 312)

        private val supportedStatuses: List<Int> = listOf(
            StatusType.ENTER.value,
            StatusType.EXIT.value
        )

        val instance: ActivityRecognizeFenceFactory
            get() = instanceLazy.value
    }

    override fun createFence(awarenessFence: AwarenessFence): FenceHandler? {
        if (awarenessFence.fenceType != "activity_recognize_fence") {
            if (OplusLog.isLogOn()) {
                OplusLog.printW(
                    "ActivityRecognizeFenceFactory",
                    "create fence failed, fence type mismatch: $awarenessFence"
                )
            }
            return null
        }
        if (OplusLog.isDebugging()) {
            OplusLog.printD("ActivityRecognizeFenceFactory", "createFence: awareness fence = $awarenessFence")
        }
        val bundle = awarenessFence.bundle
        val activityMode = getActivityMode(bundle)
        if (!supportedModes.contains(activityMode)) {
            if (OplusLog.isLogOn()) {
                OplusLog.printW(
                    "ActivityRecognizeFenceFactory",
                    "createFence: unsupported activity mode = $activityMode"
                )
            }
            return null
        }
        val activityStatus = getActivityStatus(bundle)
        if (!supportedStatuses.contains(activityStatus)) {
            if (OplusLog.isLogOn()) {
                OplusLog.printW(
                    "ActivityRecognizeFenceFactory",
                    "createFence: unsupported activity status = $activityStatus"
                )
            }
            return null
        }
        if (OplusLog.isLogOn()) {
            OplusLog.printI(
                "ActivityRecognizeFenceFactory",
                "createFence: activity mode = $activityMode, activity status = $activityStatus"
            )
        }
        // Mode and status are set after construction. Until then the handler holds mode 304 and an
        // unknown status.
        return ActivityRecognizeFenceImpl(awarenessFence)
            .apply {
                this.setActivityMode(activityMode)
                this.setActivityStatus(activityStatus)
            }
    }

    /**
     * A null bundle gives 304, which is not in supportedModes. A bundle without the key gives 0
     * from Bundle.getInt, which is also rejected.
     */
    private fun getActivityMode(bundle: Bundle?): Int = bundle?.getInt("activity_mode") ?: 304

    /**
     * A null bundle gives the UNKNOWN status value and a missing key gives 0. createFence rejects
     * either unless it equals ENTER or EXIT.
     */
    private fun getActivityStatus(bundle: Bundle?): Int = bundle?.getInt("activity_status") ?: StatusType.UNKNOWN.value
}
