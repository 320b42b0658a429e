/*
 * Serves the bridge binder interface by routing each incoming call to one of several places: a
 * string-addressed feature call path, the event hub service, the scheduler singleton, or one of
 * several lazily built feature delegates. Typed feature queries follow one sequence.
 * LegalCheckManager is asked with a request code, and any answer other than 1 ends the call early
 * with null, or with the raw check value for methods returning Int. Otherwise the delegate runs,
 * and the elapsed time and a 1/-1 outcome go to ApiTrackingManager. Calls rejected by the check
 * leave no tracking record.
 */
package com.oplus.deepthinker.platform.server

import app.elvivia.feature.ElviViaAbilityProvider
import android.content.Context
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import com.oplus.elvivia.internal.api.datalink.skeleton.scheduler.SchedulerManager
import com.oplus.deepthinker.internal.api.eventfountain.EventFountainConnectHolder
import com.oplus.deepthinker.internal.api.eventfountain.EventFountainProxy
import com.oplus.deepthinker.internal.api.legalapicall.LegalCheckManager
import com.oplus.elvivia.internal.api.permission.PermissionController
import com.oplus.elvivia.internal.api.track.ApiTrackingManager
import com.oplus.elvivia.internal.api.track.convertFeatureToInt
import com.oplus.elvivia.internal.api.track.convertMethodToInt
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.deepthinker.platform.server.feature.impl.AppTypeImpl
import com.oplus.deepthinker.platform.server.feature.impl.AppUnuseImpl
import com.oplus.deepthinker.platform.server.feature.impl.AppUsageSortImpl
import com.oplus.deepthinker.platform.server.feature.impl.DeepSleepImpl
import com.oplus.deepthinker.platform.server.feature.impl.IdleScreenImpl
import com.oplus.deepthinker.platform.server.feature.impl.IntentDecisionImpl
import com.oplus.deepthinker.platform.server.feature.impl.PeriodTopAppsImpl
import com.oplus.deepthinker.platform.server.feature.impl.FenreNexImpl
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.Event
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventConfig
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.IEventCallback
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.IEventHandleService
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
import legalcheck.LegalCheckRequest

/**
 * Binder may dispatch these methods on several threads at once. The only shared state is the
 * context and the lazily built delegates below, and no method keeps data from one call to the
 * next.
 */
internal class BridgeServerImpl(
    private val context: Context,
) : IElviViaBridge.Stub() {
    /**
     * Only call() uses this provider, and only for features other than the event fountain handle.
     * It is created the first time such a call arrives.
     */
    private val abilityProvider by lazy {
        ElviViaAbilityProvider.getInstance(context)
    }

    /**
     * Each delegate is created on first use through Kotlin's default synchronized lazy. A feature
     * that is never queried is never constructed, and concurrent first calls still build just one
     * instance.
     */
    private val appUnuseImpl by lazy { AppUnuseImpl(context) }
    private val appTypeImpl by lazy { AppTypeImpl(context) }
    private val deepSleepImpl by lazy { DeepSleepImpl(context) }
    private val appUsageSortImpl by lazy { AppUsageSortImpl(context) }
    private val periodTopAppsImpl by lazy { PeriodTopAppsImpl(context) }
    private val idleScreenImpl by lazy { IdleScreenImpl(context) }
    private val fenreNexImpl by lazy { FenreNexImpl(context) }
    private val intentDecisionImpl by lazy { IntentDecisionImpl(context) }

    companion object {
        /**
         * Ordered newest first. getPlatformVersion reports element 0, so a newer version has to be
         * inserted at the front of the list.
         */
        private val supportedVersions = listOf(2, 1)
    }

    /**
     * Packs one tracking record. Binder.getCallingUid and getCallingPid describe the incoming
     * transaction only while this runs on that binder thread. Called from another thread, they
     * would report this process instead, so tracking must stay synchronous inside each method.
     */
    private fun buildBundle(timeCost: Long, apiCode: Int, funcCode: Int, eventCode: Int, resultCode: Int): Bundle {
        val bundle = Bundle()
        bundle.putInt("calling_uid", Binder.getCallingUid())
        bundle.putInt("calling_pid", Binder.getCallingPid())
        bundle.putInt("api_code", apiCode)
        bundle.putInt("func_code", funcCode)
        bundle.putInt("event_code", eventCode)
        bundle.putInt("result_code", resultCode)
        bundle.putLong("time_cost", timeCost)
        return bundle
    }

    /**
     * The parameter order here puts resultCode before eventCode, while buildBundle takes them the
     * other way round. The call below swaps them back, so edits to either signature must keep the
     * two in step.
     */
    private fun recordTrackingEvent(timeCost: Long, apiCode: Int, funcCode: Int, resultCode: Int, eventCode: Int) {
        ApiTrackingManager.getInstance(context).recordEvent(buildBundle(timeCost, apiCode, funcCode, eventCode, resultCode))
    }

    /**
     * Serves the string-addressed paths call and onewayCall. It maps the feature and method names
     * to the integer codes the tracker stores, and passes the event code through unchanged.
     */
    private fun recordFeatureEvent(timeCost: Long, feature: String?, method: String?, resultCode: Int, eventCode: Int) {
        val apiCode = convertFeatureToInt(feature)
        val methodCode = convertMethodToInt(method)
        recordTrackingEvent(timeCost, apiCode, methodCode, resultCode, eventCode)
    }

    /**
     * Writes one record per event id, all sharing the same time, codes and result. A null or empty
     * set writes nothing. For example, events {3, 7} give two records that differ only in
     * event_code.
     */
    private fun recordEvents(timeCost: Long, apiCode: Int, funcCode: Int, resultCode: Int, events: Set<Int>?) {
        events?.forEach { event ->
            recordTrackingEvent(timeCost, apiCode, funcCode, resultCode, event)
        }
    }

    /**
     * Goes straight to the scheduler singleton, with no legal check and no tracking; capability()
     * below does the same.
     */
    override fun availableState(scene: Int, pkgName: String?): Int {
        return SchedulerManager.getInstance().availableState(scene, pkgName)
    }

    /**
     * Generic entry point for features addressed by string. The event fountain handle goes to
     * EventFountainConnectHolder and every other feature goes to the ability provider. No legal
     * check runs at this level.
     */
    override fun call(feature: String, method: String?, args: Bundle?): Bundle? {
        val callTimeStart = System.currentTimeMillis()
        val result = if (feature == "eventfountain_call_handle") {
            EventFountainConnectHolder.call(context, feature, method, args)
        } else {
            abilityProvider.call(feature, method, args)
        }
        // A bundle that carries result_code reports that value, so 3 is tracked as 3. A bundle
        // without that key counts as success 1, and a null bundle counts as -1.
        val resultCode = if (result != null && result.containsKey("result_code")) result.getInt("result_code") else if (result == null) -1 else 1
        recordFeatureEvent(System.currentTimeMillis() - callTimeStart, feature, method, resultCode, 0)
        return result
    }

    override fun capability(): List<Int>? {
        return SchedulerManager.getInstance().capability()
    }

    override fun checkPermission(userId: Int, feature: String): Map<String, Int> {
        // Returns the permission map that PermissionController builds for userId, after logging
        // it. Unlike the feature queries, this writes no tracking record.
        val result = PermissionController.checkFeaturePermissions(context, userId)
        OplusLog.i("BridgeServerImpl", "checkPermission : $result")
        return result
    }

    override fun getAllPeriodDurationTopApps(count: Int): List<PeriodTopAppsResult>? {
        val callTimeStart = System.currentTimeMillis()
        // A rejected check returns before the delegate runs or any tracking happens. A null or
        // empty list is tracked as -1 and anything else as 1.
        if (1 != LegalCheckManager.checkIfLegal(LegalCheckRequest(507, context))) {
            return null
        }

        val result = periodTopAppsImpl.getAllPeriodDurationTopApps(count)
        recordTrackingEvent(System.currentTimeMillis() - callTimeStart, 507, 4, if (result.isNullOrEmpty()) -1 else 1, 0)
        return result
    }

    override fun getAllPeriodFrequencyTopApps(count: Int): List<PeriodTopAppsResult>? {
        val callTimeStart = System.currentTimeMillis()
        if (1 != LegalCheckManager.checkIfLegal(LegalCheckRequest(507, context))) {
            return null
        }

        val result = periodTopAppsImpl.getAllPeriodFrequencyTopApps(count)
        // Within code 507, each of the four period top-app queries has its own function code, from
        // 1 to 4, and that code alone tells them apart in tracking.
        recordTrackingEvent(System.currentTimeMillis() - callTimeStart, 507, 3, if (result.isNullOrEmpty()) -1 else 1, 0)
        return result
    }

    override fun getAppModelResult(): ModelResult? {
        // In the intent decision group, the timer starts only after the check passes, so the
        // recorded time covers just the delegate. Access is checked with code 522, while records
        // are filed under 524. Function codes 1 to 9 tell the nine methods apart, with this one
        // using 9.
        if (1 != LegalCheckManager.checkIfLegal(LegalCheckRequest(522, context))) {
            return null
        }

        val callTimeStart = System.currentTimeMillis()
        val result = intentDecisionImpl.getAppModelResult()
        recordTrackingEvent(System.currentTimeMillis() - callTimeStart, 524, 9, if (result == null) -1 else 1, 0)
        return result
    }

    override fun getAppPredictResult(pkgName: String?): PredictResult? {
        val callTimeStart = System.currentTimeMillis()
        if (1 != LegalCheckManager.checkIfLegal(LegalCheckRequest(501, context))) {
            return null
        }

        // The three code 501 queries are tracked with function codes 3, 2 and 1. A null result
        // counts as -1.
        val result = appUnuseImpl.getAppPredictResult(pkgName)
        recordTrackingEvent(System.currentTimeMillis() - callTimeStart, 501, 3, if (result == null) -1 else 1, 0)
        return result
    }

    override fun getAppPredictResultMap(pkgName: String?): List<PredictResult>? {
        val callTimeStart = System.currentTimeMillis()
        if (1 != LegalCheckManager.checkIfLegal(LegalCheckRequest(501, context))) {
            return null
        }

        val result = appUnuseImpl.getAppPredictResultMap(pkgName)
        recordTrackingEvent(System.currentTimeMillis() - callTimeStart, 501, 2, if (result == null) -1 else 1, 0)
        return result
    }

    override fun getAppQueueSortedByComplex(): List<String>? {
        val callTimeStart = System.currentTimeMillis()
        if (1 != LegalCheckManager.checkIfLegal(LegalCheckRequest(502, context))) {
            return null
        }

        val result = appUsageSortImpl.getAppQueueSortedByComplex()
        // The three queue orderings share code 502 and are told apart by function codes 3
        // (complex), 2 (count) and 1 (time).
        recordTrackingEvent(System.currentTimeMillis() - callTimeStart, 502, 3, if (result.isNullOrEmpty()) -1 else 1, 0)
        return result
    }

    override fun getAppQueueSortedByCount(): List<String>? {
        val callTimeStart = System.currentTimeMillis()
        if (1 != LegalCheckManager.checkIfLegal(LegalCheckRequest(502, context))) {
            return null
        }

        val result = appUsageSortImpl.getAppQueueSortedByCount()
        val apiElapseTime = System.currentTimeMillis() - callTimeStart
        // The single elapsed value feeds both the log line and the tracking record, so the two
        // always agree. getAppTypeMap does the same.
        OplusLog.printI("BridgeServerImpl", "getAppQueueSortedByCount elapse : $apiElapseTime")
        recordTrackingEvent(apiElapseTime, 502, 2, if (result.isNullOrEmpty()) -1 else 1, 0)
        return result
    }

    override fun getAppQueueSortedByTime(): List<String>? {
        val callTimeStart = System.currentTimeMillis()
        if (1 != LegalCheckManager.checkIfLegal(LegalCheckRequest(502, context))) {
            return null
        }

        val result = appUsageSortImpl.getAppQueueSortedByTime()
        recordTrackingEvent(System.currentTimeMillis() - callTimeStart, 502, 1, if (result.isNullOrEmpty()) -1 else 1, 0)
        return result
    }

    override fun getAppType(pkgName: String?): Int {
        val callTimeStart = System.currentTimeMillis()
        // Because an Int return cannot be null, a failed check hands its own value back to the
        // caller. The caller has to tell that value apart from an app type.
        val check = LegalCheckManager.checkIfLegal(LegalCheckRequest(500, context))
        if (1 != check) {
            return check
        }

        val result = appTypeImpl.getAppType(pkgName)
        OplusLog.i("BridgeServerImpl", "getAppType : $result")
        // A delegate result of -1 is tracked as failure, and any other type value as success.
        recordTrackingEvent(System.currentTimeMillis() - callTimeStart, 500, 1, if (result == -1) -1 else 1, 0)
        return result
    }

    override fun getAppTypeMap(pkgs: List<String>): Map<String, Int>? {
        val callTimeStart = System.currentTimeMillis()
        if (1 != LegalCheckManager.checkIfLegal(LegalCheckRequest(500, context))) {
            return null
        }

        val result = appTypeImpl.getAppTypeMap(pkgs)
        val apiElapseTime = System.currentTimeMillis() - callTimeStart
        OplusLog.printI("BridgeServerImpl", "getAppTypeMap elapse : $apiElapseTime")
        recordTrackingEvent(apiElapseTime, 500, 2, if (result.isNullOrEmpty()) -1 else 1, 0)
        return result
    }

    override fun getCertainPeriodDurationTopApps(duration: Float, count: Int): PeriodTopAppsResult? {
        val callTimeStart = System.currentTimeMillis()
        if (1 != LegalCheckManager.checkIfLegal(LegalCheckRequest(507, context))) {
            return null
        }

        val result = periodTopAppsImpl.getCertainPeriodDurationTopApps(duration, count)
        recordTrackingEvent(System.currentTimeMillis() - callTimeStart, 507, 2, if (result == null) -1 else 1, 0)
        return result
    }

    override fun getCertainPeriodFrequencyTopApps(duration: Float, count: Int): PeriodTopAppsResult? {
        val callTimeStart = System.currentTimeMillis()
        if (1 != LegalCheckManager.checkIfLegal(LegalCheckRequest(507, context))) {
            return null
        }

        val result = periodTopAppsImpl.getCertainPeriodFrequencyTopApps(duration, count)
        recordTrackingEvent(System.currentTimeMillis() - callTimeStart, 507, 1, if (result == null) -1 else 1, 0)
        return result
    }

    override fun getDeepSleepPredictResult(): DeepSleepPredictResult? {
        val callTimeStart = System.currentTimeMillis()
        // The five code 503 sleep queries use function codes 1 to 5, each method keeping its own.
        if (1 != LegalCheckManager.checkIfLegal(LegalCheckRequest(503, context))) {
            return null
        }

        val result = deepSleepImpl.getDeepSleepPredictResult()
        recordTrackingEvent(System.currentTimeMillis() - callTimeStart, 503, 1, if (result == null) -1 else 1, 0)
        return result
    }

    override fun getDeepSleepPredictResultWithPercentile(): String? {
        val callTimeStart = System.currentTimeMillis()
        if (1 != LegalCheckManager.checkIfLegal(LegalCheckRequest(503, context))) {
            return null
        }

        val result = deepSleepImpl.getDeepSleepPredictPercentiles()
        // A String result counts as failure when it is null or empty, so "" is tracked as -1 like
        // null.
        recordTrackingEvent(System.currentTimeMillis() - callTimeStart, 503, 5, if (result.isNullOrEmpty()) -1 else 1, 0)
        return result
    }

    override fun getDeepSleepTotalPredictResult(): TotalPredictResult? {
        val callTimeStart = System.currentTimeMillis()
        if (1 != LegalCheckManager.checkIfLegal(LegalCheckRequest(503, context))) {
            return null
        }

        val result = deepSleepImpl.getDeepSleepTotalPredictResult()
        recordTrackingEvent(System.currentTimeMillis() - callTimeStart, 503, 3, if (result == null) -1 else 1, 0)
        return result
    }

    override fun getIdleScreenResultInLongTime(): Int {
        val callTimeStart = System.currentTimeMillis()
        // The three idle-screen windows share code 504 and use function codes 3 (long), 2 (middle)
        // and 1 (short). As with getAppType, a failed check returns the check value itself.
        val check = LegalCheckManager.checkIfLegal(LegalCheckRequest(504, context))
        if (1 != check) {
            return check
        }

        val result = idleScreenImpl.getIdleScreenResultInLongTime()
        // Only the exact value -1 counts as failure; 0 or any other value is tracked as 1.
        recordTrackingEvent(System.currentTimeMillis() - callTimeStart, 504, 3, if (result == -1) -1 else 1, 0)
        return result
    }

    override fun getIdleScreenResultInMiddleTime(): Int {
        val callTimeStart = System.currentTimeMillis()
        val check = LegalCheckManager.checkIfLegal(LegalCheckRequest(504, context))
        if (1 != check) {
            return check
        }

        val result = idleScreenImpl.getIdleScreenResultInMiddleTime()
        recordTrackingEvent(System.currentTimeMillis() - callTimeStart, 504, 2, if (result == -1) -1 else 1, 0)
        return result
    }

    override fun getIdleScreenResultInShortTime(): Int {
        val callTimeStart = System.currentTimeMillis()
        val check = LegalCheckManager.checkIfLegal(LegalCheckRequest(504, context))
        if (1 != check) {
            return check
        }

        val result = idleScreenImpl.getIdleScreenResultInShortTime()
        recordTrackingEvent(System.currentTimeMillis() - callTimeStart, 504, 1, if (result == -1) -1 else 1, 0)
        return result
    }

    override fun getIntentModelResult(): ModelResult? {
        if (1 != LegalCheckManager.checkIfLegal(LegalCheckRequest(522, context))) {
            return null
        }

        val callTimeStart = System.currentTimeMillis()
        val result = intentDecisionImpl.getIntentModelResult()
        recordTrackingEvent(System.currentTimeMillis() - callTimeStart, 524, 6, if (result == null) -1 else 1, 0)
        return result
    }

    override fun getLastDeepSleepRecord(): SleepRecord? {
        val callTimeStart = System.currentTimeMillis()
        if (1 != LegalCheckManager.checkIfLegal(LegalCheckRequest(503, context))) {
            return null
        }

        val result = deepSleepImpl.getLastDeepSleepRecord()
        recordTrackingEvent(System.currentTimeMillis() - callTimeStart, 503, 2, if (result == null) -1 else 1, 0)
        return result
    }

    override fun getPlatformVersion(): Int {
        // Returns 2 with the current list, which is the first entry of supportedVersions.
        return supportedVersions[0]
    }

    override fun getPredictAABResult(): PredictAABResult? {
        val callTimeStart = System.currentTimeMillis()
        if (1 != LegalCheckManager.checkIfLegal(LegalCheckRequest(501, context))) {
            return null
        }

        val result = appUnuseImpl.getPredictAABResult()
        recordTrackingEvent(System.currentTimeMillis() - callTimeStart, 501, 1, if (result == null) -1 else 1, 0)
        return result
    }

    override fun getPredictResultWithFeedBack(): DeepSleepPredictResult? {
        val callTimeStart = System.currentTimeMillis()
        if (1 != LegalCheckManager.checkIfLegal(LegalCheckRequest(503, context))) {
            return null
        }

        val result = deepSleepImpl.getPredictResultWithFeedBack()
        recordTrackingEvent(System.currentTimeMillis() - callTimeStart, 503, 4, if (result == null) -1 else 1, 0)
        return result
    }

    override fun getServiceModelResult(): ModelResult? {
        if (1 != LegalCheckManager.checkIfLegal(LegalCheckRequest(522, context))) {
            return null
        }

        val callTimeStart = System.currentTimeMillis()
        val result = intentDecisionImpl.getServiceModelResult()
        recordTrackingEvent(System.currentTimeMillis() - callTimeStart, 524, 7, if (result == null) -1 else 1, 0)
        return result
    }

    override fun getFenreNexBssidList(): List<String>? {
        val callTimeStart = System.currentTimeMillis()
        if (1 != LegalCheckManager.checkIfLegal(LegalCheckRequest(508, context))) {
            return null
        }

        val result = fenreNexImpl.getFenreNexBssidList()
        recordTrackingEvent(System.currentTimeMillis() - callTimeStart, 508, 1, if (result.isNullOrEmpty()) -1 else 1, 0)
        return result
    }

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        // Wraps the generated dispatch. Any Throwable thrown while reading arguments or running a
        // method, Errors included, is logged through wtf and turned into a false return instead of
        // escaping this method.
        return try {
            super.onTransact(code, data, reply, flags)
        } catch (e: Throwable) {
            OplusLog.wtf("BridgeServerImpl", "onTransact\uff1a", e)
            false
        }
    }

    override fun onewayCall(feature: String?, method: String?, args: Bundle?) {
        val callTimeStart = System.currentTimeMillis()
        // Fire-and-forget path: only the event fountain handle is forwarded, while other features
        // are logged and dropped.
        if (feature == "eventfountain_call_handle") {
            EventFountainProxy.onewayCall(context, feature, method, args)
        } else {
            OplusLog.w("BridgeServerImpl", "onewayCall: unsupported target feature = $feature")
        }
        // Nothing comes back from a one-way call, so result 1 is recorded in every case, including
        // an unsupported feature.
        recordFeatureEvent(System.currentTimeMillis() - callTimeStart, feature, method, 1, 0)
    }

    override fun queryAwarenessApp(): AppResult? {
        // Like the other intent decision methods, this one checks code 522 first and starts timing
        // only after the check passes.
        if (1 != LegalCheckManager.checkIfLegal(LegalCheckRequest(522, context))) {
            return null
        }

        val callTimeStart = System.currentTimeMillis()
        val result = intentDecisionImpl.queryAwarenessApp()
        recordTrackingEvent(System.currentTimeMillis() - callTimeStart, 524, 8, if (result == null) -1 else 1, 0)
        return result
    }

    override fun queryAwarenessIntent(limitNum: Int): IntentResult? {
        if (1 != LegalCheckManager.checkIfLegal(LegalCheckRequest(522, context))) {
            return null
        }

        val callTimeStart = System.currentTimeMillis()
        val result = intentDecisionImpl.queryAwarenessIntent(limitNum)
        recordTrackingEvent(System.currentTimeMillis() - callTimeStart, 524, 1, if (result == null) -1 else 1, 0)
        return result
    }

    override fun queryAwarenessService(limitNum: Int): ServiceResult? {
        if (1 != LegalCheckManager.checkIfLegal(LegalCheckRequest(522, context))) {
            return null
        }

        val callTimeStart = System.currentTimeMillis()
        val result = intentDecisionImpl.queryAwarenessService(limitNum)
        recordTrackingEvent(System.currentTimeMillis() - callTimeStart, 524, 3, if (result == null) -1 else 1, 0)
        return result
    }

    override fun queryAwarenessServiceByIntents(intents: List<String>): ServiceResult? {
        if (1 != LegalCheckManager.checkIfLegal(LegalCheckRequest(522, context))) {
            return null
        }

        val callTimeStart = System.currentTimeMillis()
        val result = intentDecisionImpl.queryAwarenessServiceByIntents(intents)
        recordTrackingEvent(System.currentTimeMillis() - callTimeStart, 524, 5, if (result == null) -1 else 1, 0)
        return result
    }

    override fun queryEvent(event: Event?, callback: IEventQueryListener?) {
        val callTimeStart = System.currentTimeMillis()
        // The event hub binder is used only if it is an IEventHandleService. If it is missing or
        // of another type, the safe call skips the query and -1 is tracked. Results reach the
        // caller through the listener, not through a return value.
        val service = EventFountainConnectHolder.getInstance().getEventHubBinder(context) as? IEventHandleService
        val results = service?.queryEvent(event, callback)
        recordTrackingEvent(System.currentTimeMillis() - callTimeStart, 520, 4, if (results == null) -1 else 1, 0)
    }

    override fun queryEvents(config: EventConfig?, callback: IEventQueryListener?) {
        val callTimeStart = System.currentTimeMillis()
        val service = EventFountainConnectHolder.getInstance().getEventHubBinder(context) as? IEventHandleService
        val results = service?.queryEvents(config, callback)
        recordTrackingEvent(System.currentTimeMillis() - callTimeStart, 520, 5, if (results == null) -1 else 1, 0)
    }

    override fun registerEventCallback(tag: String, callback: IEventCallback, config: EventConfig): Int {
        val callTimeStart = System.currentTimeMillis()
        val service = EventFountainConnectHolder.getInstance().getEventHubBinder(context) as? IEventHandleService
        // 128 when the event hub service is unavailable
        val result = service?.registerEventCallback(tag, callback, config)
            ?: 128
        // Tracking follows config.allEvents: each event id in the registration gets one record
        // carrying the registration's result code. A config with no events therefore records
        // nothing.
        val evs = config.allEvents
        recordEvents(System.currentTimeMillis() - callTimeStart, 520, 1, result, evs)
        return result
    }

    override fun sortAwarenessIntent(result: IntentResult, isDescend: Boolean): IntentResult? {
        if (1 != LegalCheckManager.checkIfLegal(LegalCheckRequest(522, context))) {
            return null
        }

        val callTimeStart = System.currentTimeMillis()
        // Sorts a result the caller passes in. The returned object, not the input, decides the
        // tracked outcome, and null counts as -1.
        val sortedResult = intentDecisionImpl.sortAwarenessIntent(result, isDescend)
        recordTrackingEvent(System.currentTimeMillis() - callTimeStart, 524, 2, if (sortedResult == null) -1 else 1, 0)
        return sortedResult
    }

    override fun sortAwarenessService(result: ServiceResult, isDescend: Boolean): ServiceResult? {
        if (1 != LegalCheckManager.checkIfLegal(LegalCheckRequest(522, context))) {
            return null
        }

        val callTimeStart = System.currentTimeMillis()
        val sortedResult = intentDecisionImpl.sortAwarenessService(result, isDescend)
        recordTrackingEvent(System.currentTimeMillis() - callTimeStart, 524, 4, if (sortedResult == null) -1 else 1, 0)
        return sortedResult
    }

    override fun unregisterEventCallback(tag: String?): Int {
        val callTimeStart = System.currentTimeMillis()
        val service = EventFountainConnectHolder.getInstance().getEventHubBinder(context) as? IEventHandleService
        // The register and unregister methods track their result code directly, including 128,
        // rather than mapping it to 1 or -1.
        val result = service?.unregisterEventCallback(tag)
            ?: 128
        recordTrackingEvent(System.currentTimeMillis() - callTimeStart, 520, 2, result, 0)
        return result
    }

    override fun unregisterEventCallbackWithArgs(tag: String?, config: EventConfig?): Int {
        val callTimeStart = System.currentTimeMillis()
        val service = EventFountainConnectHolder.getInstance().getEventHubBinder(context) as? IEventHandleService
        val result = service?.unregisterEventCallbackWithArgs(tag, config)
            ?: 128
        // config may be null here. A null config yields no event ids and therefore no tracking
        // record, although the unregister call itself still goes to the service.
        val evs = config?.allEvents
        recordEvents(System.currentTimeMillis() - callTimeStart, 520, 3, result, evs)
        return result
    }

    override fun exchange(feature: String?, method: String?, callback: IBinder?): IBinder? {
        return null
    }

    override fun requestGrantPermission(pkgName: String?) {
    }

}
