/*
 * Holds one process-wide DeepThinkerApiImpl and forwards every DeepThinkerApi call to it.
 * getInstance builds that implementation on first use, together with a PlatformConnection. It also
 * gives the implementation a provider that asks the connection for its current bridge on each
 * call. Until getInstance has run, each forwarding method returns a fallback instead: null, an
 * empty string, false, 32 or -1, depending on the method.
 */
package com.oplus.deepthinker.internal.api.oplus

import android.content.Context
import android.os.Bundle
import android.os.Handler
import com.oplus.elvivia.internal.api.work.ExecutorsHelper
import com.oplus.deepthinker.platform.server.IElviViaBridge
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.Event
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventConfig
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.IEventCallback
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.IEventQueryListener
import com.oplus.deepthinker.sdk.app.aidl.proton.appactionpredict.PredictResult
import com.oplus.deepthinker.sdk.app.aidl.proton.deepsleep.TotalPredictResult
import com.oplus.deepthinker.sdk.app.aidl.proton.periodtopapps.PeriodTopAppsResult
import com.oplus.deepthinker.sdk.app.userprofile.labels.ResidenceInfo
import kotlin.jvm.JvmStatic
import client.PlatformConnection
import client.DeepThinkerApiImpl
import client.DeepThinkerApi
import domain.DeviceDomainApi
import domain.UserDomainApi
import residence.ResidenceLabel

/**
 * 所有会用到DeepThinker接口的地方都需要先初始化
 */
object IOplusElviViaManager : DeepThinkerApi {

    /**
     * Volatile so a thread that reads a non-null instance outside the lock sees a fully built
     * object.
     */
    @Volatile private var instance: DeepThinkerApi? = null

    /**
     * Written inside the lock before instance is published, so any thread that sees the instance
     * also sees this connection.
     */
    @Volatile private var bridgeManager: PlatformConnection? = null

    /**
     * Read on each call rather than captured once, so the implementation gets whatever bridge the
     * connection holds at that moment, or null.
     */
    private fun currentBridge(): IElviViaBridge? {
        return bridgeManager?.getBridge()
    }

    /**
     * Only the first caller's context is used; later calls return the existing instance and ignore
     * their argument.
     */
    @JvmStatic
    fun getInstance(context: Context): DeepThinkerApi {
        // Double-checked locking means only one DeepThinkerApiImpl is ever built, even under
        // concurrent first calls.
        return instance ?: synchronized(this) {
            instance ?: DeepThinkerApiImpl(context)
                .apply {
                    // The connection runs work on the shared multi-thread worker and posts to a
                    // handler on the helper's handler-thread looper.
                    bridgeManager = PlatformConnection(
                        context,
                        ExecutorsHelper.getInstance().multiThreadWorker,
                        Handler(ExecutorsHelper.getInstance().handlerThreadLooper)
                    )

                    setBridgeProvider {
                        currentBridge()
                    }
                }
                .also {
                    // Publishing comes last, after the bridge provider is attached, so other
                    // threads never see an instance without one.
                    instance = it
                }
        }
    }

    /**
     * Reads through the held instance and gives null before getInstance has run.
     */
    override fun getElviViaBridge(): IElviViaBridge? {
        return instance?.elviViaBridge
    }

    override fun getUserDomainManager(): UserDomainApi? {
        return instance?.userDomainManager
    }

    override fun getDeviceDomainManager(): DeviceDomainApi? {
        return instance?.deviceDomainManager
    }

    override fun getHabitAfterFilter(params: Bundle?): String {
        // orEmpty turns both a missing instance and a null result into an empty string.
        return instance?.getHabitAfterFilter(params).orEmpty()
    }

    override fun getAvailableEvent(): List<Event>? {
        return instance?.availableEvent
    }

    override fun isAvailableEvent(event: Event?): Boolean {
        // Without an instance, no event counts as available.
        return instance?.isAvailableEvent(event) ?: false
    }

    override fun queryEvent(event: Event?, listener: IEventQueryListener?) {
        // Does nothing when no instance exists, and the listener is then never called.
        instance?.queryEvent(event, listener)
    }

    override fun registerEventCallback(callback: IEventCallback?, config: EventConfig?): Int {
        // 32 is the value reported when there is no instance to register with;
        // unregisterEventCallback uses the same fallback.
        return instance?.registerEventCallback(callback, config) ?: 32
    }

    override fun unregisterEventCallback(callback: IEventCallback?): Int {
        return instance?.unregisterEventCallback(callback) ?: 32
    }

    override fun getUserProfileLabel(params: Bundle?): Bundle? {
        return instance?.getUserProfileLabel(params)
    }

    override fun getHomeLabels(): List<ResidenceLabel>? {
        return instance?.homeLabels
    }

    override fun getCompanyLabels(): List<ResidenceLabel>? {
        return instance?.companyLabels
    }

    override fun getResidenceLabels(): List<ResidenceLabel>? {
        return instance?.residenceLabels
    }

    override fun getHomeLabel(): ResidenceInfo? {
        return instance?.homeLabel
    }

    override fun getCompanyLabel(): ResidenceInfo? {
        return instance?.companyLabel
    }

    override fun getAppPredictResult(predictResultKey: String?): PredictResult? {
        return instance?.getAppPredictResult(predictResultKey)
    }

    override fun getAppQueueSortedByComplex(): List<String>? {
        return instance?.appQueueSortedByComplex
    }

    override fun getAppType(pkgName: String?): Int {
        // -1 is returned when no instance exists.
        return instance?.getAppType(pkgName) ?: -1
    }

    override fun getAppTypeMap(pkgNameList: List<String>?): Map<*, *>? {
        return instance?.getAppTypeMap(pkgNameList)
    }

    override fun getCertainPeriodDurationTopApps(
        thVal: Float,
        dayCount: Int
    ): PeriodTopAppsResult? {
        return instance?.getCertainPeriodDurationTopApps(thVal, dayCount)
    }

    override fun getCertainPeriodFrequencyTopApps(
        thVal: Float,
        dayCount: Int
    ): PeriodTopAppsResult? {
        return instance?.getCertainPeriodFrequencyTopApps(thVal, dayCount)
    }

    override fun getAllPeriodDurationTopApps(dayCount: Int): List<PeriodTopAppsResult>? {
        return instance?.getAllPeriodDurationTopApps(dayCount)
    }

    override fun getAllPeriodFrequencyTopApps(dayCount: Int): List<PeriodTopAppsResult>? {
        return instance?.getAllPeriodFrequencyTopApps(dayCount)
    }

    override fun getDeepSleepTotalPredictResult(): TotalPredictResult? {
        return instance?.getDeepSleepTotalPredictResult()
    }
}
