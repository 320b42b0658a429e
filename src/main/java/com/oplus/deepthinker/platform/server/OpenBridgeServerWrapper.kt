/*
 * Exposes a restricted bridge binder to external apps. Only capability, event query and event
 * callback registration or unregistration reach a real implementation, each after the calling UID
 * is checked against OpenAuthManager; every other method returns a fixed null, empty, 0 or -1
 * value. Authorized calls build a new BridgeServerImpl from the stored context for each request
 * rather than sharing one. Permission is read through the AuthCallback interface, so the result
 * depends on what OpenCapabilityService last stored for that UID. Binder.getCallingUid is read
 * inside the binder call, before the delegated work runs.
 */
package com.oplus.deepthinker.platform.server

import android.content.Context
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.platform.server.AuthCallback
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.Event
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventConfig
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.IEventCallback
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.IEventQueryListener
import com.oplus.deepthinker.sdk.app.aidl.proton.appactionpredict.PredictAABResult
import com.oplus.deepthinker.sdk.app.aidl.proton.appactionpredict.PredictResult
import com.oplus.deepthinker.sdk.app.aidl.proton.deepsleep.DeepSleepPredictResult
import com.oplus.deepthinker.sdk.app.aidl.proton.deepsleep.SleepRecord
import com.oplus.deepthinker.sdk.app.aidl.proton.deepsleep.TotalPredictResult
import com.oplus.deepthinker.sdk.app.aidl.proton.intentdecision.AppResult
import com.oplus.deepthinker.sdk.app.aidl.proton.intentdecision.IntentResult
import com.oplus.deepthinker.sdk.app.aidl.proton.intentdecision.ModelResult
import com.oplus.deepthinker.sdk.app.aidl.proton.intentdecision.ServiceResult
import com.oplus.deepthinker.sdk.app.aidl.proton.periodtopapps.PeriodTopAppsResult

/**
 * [IElviViaBridge] implementation for external callers.
 *
 * Capability and event fountain calls are checked against the calling UID's authorized
 * API codes from [OpenAuthManager] before being delegated to [BridgeServerImpl];
 * all other calls return default values.
 */
class OpenBridgeServerWrapper(private val context: Context) : IElviViaBridge.Stub() {

    /**
     * Model, queue and prediction queries are not served to external callers and always return
     * null or a new empty collection.
     */
    override fun getAppModelResult(): ModelResult? = null

    override fun getAppQueueSortedByCount(): List<String>? = null

    override fun getAppQueueSortedByTime(): List<String>? = null

    override fun getAppQueueSortedByComplex(): List<String>? = null

    override fun getAppPredictResult(pkg: String?): PredictResult? = null

    override fun getAppPredictResultMap(business: String?): List<PredictResult> = mutableListOf()

    override fun getAppTypeMap(pkgs: List<String>?): Map<Any?, Any?> = mutableMapOf()

    override fun getIntentModelResult(): ModelResult? = null

    /**
     * Awareness service, intent and app queries all return null regardless of their arguments.
     */
    override fun queryAwarenessServiceByIntents(intents: List<String>): ServiceResult? =
        null
    override fun queryAwarenessService(flag: Int): ServiceResult? =
        null
    override fun sortAwarenessService(serviceResult: ServiceResult, flag: Boolean): ServiceResult?  =
        null
    override fun queryAwarenessIntent(reqId: Int): IntentResult?  =
        null
    override fun sortAwarenessIntent(intentResult: IntentResult, flag: Boolean): IntentResult?  =
        null
    override fun queryAwarenessApp(): AppResult? =
        null


    override fun getServiceModelResult(): ModelResult? = null

    /**
     * Platform version reads as 0, and the idle screen results and getAppType return -1 for every
     * input.
     */
    override fun getPlatformVersion(): Int = 0

    override fun getIdleScreenResultInShortTime(): Int = -1

    override fun getDeepSleepPredictResult(): DeepSleepPredictResult? = null

    override fun getPredictAABResult(): PredictAABResult? = null

    override fun getIdleScreenResultInMiddleTime(): Int = -1

    override fun getIdleScreenResultInLongTime(): Int = -1

    override fun getPredictResultWithFeedBack(): DeepSleepPredictResult? = null

    override fun getDeepSleepPredictResultWithPercentile(): String = ""

    override fun getFenreNexBssidList(): List<String> = mutableListOf()

    override fun getDeepSleepTotalPredictResult(): TotalPredictResult? = null

    override fun getCertainPeriodFrequencyTopApps(periodDuration: Float, maxResultNumber: Int): PeriodTopAppsResult? = null

    override fun getAllPeriodFrequencyTopApps(maxResultNumber: Int): MutableList<PeriodTopAppsResult> = mutableListOf()

    override fun getCertainPeriodDurationTopApps(periodDuration: Float, maxResultNumber: Int): PeriodTopAppsResult? = null

    override fun getAllPeriodDurationTopApps(maxResultNumber: Int): MutableList<PeriodTopAppsResult> = mutableListOf()

    override fun getLastDeepSleepRecord(): SleepRecord? = null

    override fun getAppType(pkg: String?): Int = -1

    /**
     * This is the shared singleton, so permissions stored by OpenCapabilityService are visible
     * here.
     */
    private val authManager: AuthCallback = OpenAuthManager.instance

    private fun hasPermission(callingUid: Int, apiSet: Set<Int>): Boolean {
        // Delegates to OpenAuthManager.onAuthResult, which is true only when the UID has a stored
        // entry whose codes contain every code in apiSet.
        return authManager.onAuthResult(callingUid, apiSet)
    }

    override fun capability(): List<Int>? {
        val callingUid = Binder.getCallingUid()
        // Passes an empty set, so any UID with a stored auth entry is allowed, whatever codes it
        // holds; a UID never seen gets null.
        return if (hasPermission(callingUid, emptySet())) {
            BridgeServerImpl(context).capability()
        } else {
            null
        }
    }

    /**
     * Permission checks, generic calls, exchanges and state queries are not served: they return
     * null or 0, and the one-way methods do nothing.
     */
    override fun checkPermission(apiCode: Int, apiVersion: String?): Map<String, Int>? {
        return null
    }

    override fun onewayCall(method: String?, param: String?, extra: Bundle?) {
        // Not implemented
    }

    override fun call(method: String?, param: String?, extra: Bundle?): Bundle? {
        return null
    }

    override fun exchange(method: String?, param: String?, binder: IBinder?): IBinder? {
        return null
    }

    override fun availableState(stateName: Int, param: String?): Int {
        return 0
    }

    override fun requestGrantPermission(permission: String?) {
        // Not implemented
    }

    override fun onTransact(
        code: Int,
        data: Parcel,
        reply: Parcel?,
        flags: Int
    ): Boolean {
        // Any Throwable from dispatch, including one from the delegated BridgeServerImpl, is
        // logged and turned into a false return instead of propagating out of the binder thread.
        return try {
            super.onTransact(code, data, reply, flags)
        } catch (t: Throwable) {
            OplusLog.wtf(TAG, "onTransact：", t)
            false
        }
    }

    // Failure codes: 16 for an empty event set, 1002 for a caller without permission.
    private fun runIfAuthorized(
        apiSet: Set<Int>,
        listener: IEventQueryListener?,
        action: () -> Unit
    ) {
        // The empty check must come first, because an empty set would otherwise pass hasPermission
        // for any known UID.
        if (apiSet.isEmpty()) {
            OplusLog.w(TAG, "query empty event!")
            listener?.onFailure(16)
            return
        }

        val callingUid = Binder.getCallingUid()
        // The action runs only on success. On either failure the listener gets onFailure and the
        // action is skipped, and a null listener means the caller hears nothing.
        if (hasPermission(callingUid, apiSet)) {
            action()
        } else {
            OplusLog.e(TAG, "no permission for event fountain")
            listener?.onFailure(1002)
        }
    }

    private fun registerIfAuthorized(
        apiSet: Set<Int>,
        action: () -> Int
    ): Int {
        // Runs the same checks as runIfAuthorized, but failures come back as the return code, and
        // a denial is not logged.
        if (apiSet.isEmpty()) {
            OplusLog.w(TAG, "register empty event!")
            return 16
        }

        val callingUid = Binder.getCallingUid()
        return if (hasPermission(callingUid, apiSet)) {
            action()
        } else {
            1002
        }
    }

    override fun queryEvent(event: Event?, listener: IEventQueryListener?) {
        // A null event or a null eventType gives an empty set, so the listener gets failure 16.
        val apiSet = event?.eventType?.let { setOf(it) } ?: emptySet()
        runIfAuthorized(apiSet, listener) {
            BridgeServerImpl(context).queryEvent(event, listener)
        }
    }

    override fun queryEvents(eventConfig: EventConfig?, listener: IEventQueryListener?) {
        // The caller must be authorized for every event code in allEvents, not just one of them.
        val apiSet = eventConfig?.allEvents ?: emptySet()
        runIfAuthorized(apiSet, listener) {
            BridgeServerImpl(context).queryEvents(eventConfig, listener)
        }
    }

    override fun registerEventCallback(key: String, callback: IEventCallback, eventConfig: EventConfig): Int {
        // eventConfig is non-null here, so its allEvents set is checked directly; an empty set
        // returns 16.
        val apiSet = eventConfig.allEvents
        return registerIfAuthorized(apiSet) {
            BridgeServerImpl(context).registerEventCallback(key, callback, eventConfig)
        }
    }

    override fun unregisterEventCallback(key: String?): Int {
        // Unregistering always requires both of these two codes, whatever key or eventConfig is
        // passed.
        val apiSet = setOf(
            10008,
            10009
        )
        return registerIfAuthorized(apiSet) {
            BridgeServerImpl(context).unregisterEventCallback(key)
        }
    }

    override fun unregisterEventCallbackWithArgs(key: String?, eventConfig: EventConfig?): Int {
        val apiSet = setOf(
            10008,
            10009
        )
        return registerIfAuthorized(apiSet) {
            BridgeServerImpl(context).unregisterEventCallbackWithArgs(key, eventConfig)
        }
    }

    companion object {
        private const val TAG = "OpenCapabilityServerWrapper"
    }
}
