/*
 * Keeps a per-package importance state that typed SourceEvents update, and blends its scores into
 * result maps that callers supply. AppImportanceManager gates everything on three flag bits: only
 * when 1, 2 and 4 are all set does handleEvent accept events and getResult blend scores. Otherwise
 * events are dropped and results come back as unchanged copies. The constructor publishes the
 * manager through ManagerHolder, which is how handleEvent and event producers reach it.
 * EventHandler owns the package map, updates one attribute family per event type and uses each
 * event's previous list to undo earlier marks. waitForSync blocks on a latch that refresh
 * releases.
 */
package com.oplus.deepthinker.ability.appimportance.impl

import android.content.Context
import com.oplus.elvivia.ability.appimportance.event.EventHandle
import com.oplus.elvivia.ability.appimportance.event.SourceEvent
import com.oplus.elvivia.ability.appimportance.impl.AppImportanceMaster
import com.oplus.elvivia.ability.appimportance.rus.AppImportanceRusHelper
import com.oplus.elvivia.ability.appimportance.sdk.ManagerHolder
import com.oplus.elvivia.ability.appimportance.statistic.StatisticHelper
import com.oplus.deepthinker.internal.api.oplus.IOplusElviViaManager
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.PackageUtils
import com.oplus.deepthinker.sdk.app.aidl.proton.appactionpredict.PredictResult
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class AppImportanceManager(context: Context) {

    val eventHandler = EventHandler(context)
    /**
     * getResultSynced runs this hook before computing. It defaults to doing nothing and can be
     * replaced at any time.
     */
    var sendSyncMsgFunc: () -> Unit = { }

    private var flags = 0
    private var enabled = false

    // 调用当前的同步函数
    private fun createSendSyncFunc(): () -> Unit {
        return { sendSyncMsgFunc() }
    }

    private fun setEnabled(enable: Boolean) {
        this.enabled = enable
        OplusLog.d(TAG, "enable state change to $enabled")
    }

    /**
     * Bits are only added here, and enabled is recomputed from the combined value. For example,
     * flags 3 plus 4 gives 7 and enables, while 3 plus 2 stays 3 and remains disabled.
     */
    private fun addFlags(newFlags: Int) {
        flags = flags or newFlags
        // 三个标志位都置位时才启用
        setEnabled(
            (flags and 1) != 0 &&
            (flags and 2) != 0 &&
            (flags and 4) != 0
        )
        OplusLog.d(TAG, "set flag: $newFlags, result: $flags")
    }

    fun getResult(originalResult: Map<String, Int>): HashMap<String, Int> {
        // When disabled, the caller gets a new copy of its own map with values unchanged.
        return if (enabled) eventHandler.generateResult(originalResult)
        else {
            OplusLog.d(TAG, "getResult but not enabled.")
            HashMap(originalResult)
        }
    }

    fun getResultSynced(originalResult: Map<String, Int>): HashMap<String, Int> {
        // Invokes the current sync hook immediately and then computes the result. This method does
        // not call waitForSync itself.
        createSendSyncFunc()()
        return getResult(originalResult)
    }

    fun clearFlags(remove: Int) {
        // Flags are recomputed from zero so that enabled is re-derived. For example, flags 7 with
        // remove 2 gives 5, which disables the manager.
        val newFlags = flags and remove.inv()
        flags = 0
        addFlags(newFlags)
    }

    fun addFlagIfDisabled(newFlags: Int) {
        // Once the manager is enabled, further flag additions are ignored.
        if (!enabled) addFlags(newFlags)
    }

    fun waitForSync() {
        eventHandler.waitForSync()
    }

    companion object {
        private const val TAG: String = "AppImpt|AppImportanceManager"
    }

    init {
        // Each new instance replaces whichever manager ManagerHolder held before.
        ManagerHolder.instance.manager = this
    }

    class EventHandler (
        private val context: Context
    ) : EventHandle {

        /**
         * Keyed by bare package name. getOrCreateAppState creates entries on demand, and only
         * flush removes them.
         */
        private val appStates = linkedMapOf<String, AppImportanceMaster>()
        /**
         * Latch installed by the latest waitForSync call; null until the first call.
         */
        private var syncLatch: CountDownLatch? = null

        private fun getImportanceScore(packageName: String?): Int? {
            // A null name or an untracked package yields null, which generateResult treats as a
            // score of 0.
            return appStates[packageName]?.evaluate(context)
        }

        /**
         * A newly created state gets its launcher flag from the local cache once, at creation.
         */
        private fun getOrCreateAppState(packageName: String): AppImportanceMaster {
            val pkg = packageName.intern()
            var state = appStates[pkg]
            if (state == null) {
                state = AppImportanceMaster(packageName).also {
                    appStates[packageName] = it
                    it.isLauncherApp = PackageUtils.LauncherAppsCache.isLauncherAppViaLocalCache(context, packageName)
                }
            }
            return state
        }

        private fun getPurePackageName(unit: String): String? {
            // Only the part before the first bar is used, so "com.a|0" gives "com.a". A key
            // without a bar yields null and so keeps its original score.
            val separateIdx = unit.indexOf("|")
            if (separateIdx == -1) {
                OplusLog.w(TAG, "getPurePackageName : $unit")
                return null
            }

            return unit.substring(0, separateIdx)
        }

        private fun blendScores(importance1: Int, importance2: Int): Int {
            val mixFactor = AppImportanceRusHelper.instance.mixFactor
            // A linear mix weighted by mixFactor. With importance1 100, importance2 50 and a
            // mixFactor of 0.3, the result is 70 + 15 = 85, and toInt drops any fraction.
            val tmp = importance1 * (1 - mixFactor) + importance2 * mixFactor
            return tmp.toInt()
        }

        override fun flush() {
            // Iterates over a copy of the keys, because removing from the map while iterating its
            // own key set would throw.
            appStates.keys.toMutableList().forEach { pkg ->
                if (!PackageUtils.checkApkExist(context, pkg)) {
                    appStates.remove(pkg)
                }
            }
        }

        override fun refresh() {
            // Releases a caller blocked on the most recently installed latch. With no latch yet,
            // this does nothing.
            syncLatch?.countDown()
        }

        override fun handleEvent(sourceEvent: SourceEvent) {
            val manager = ManagerHolder.instance.manager
            // A missing manager does not block events; only a present, disabled one does.
            if (manager != null && !manager.enabled) {
                OplusLog.d(TAG, "handleEvent rejected because of disable")
                return
            }

            // Log text is gathered across the whole when block and printed once at info level.
            // When debugging is on, the text also lists the added and removed apps.
            StringBuilder("handleEvent ").let { builder ->
                if (OplusLog.isDebugging()) {
                    builder.append("$sourceEvent\n")
                    builder.append("Added: ${sourceEvent.apps}\n")
                    builder.append("Removed: ${sourceEvent.previousApps}\n")
                } else {
                    builder.append(sourceEvent.type.toString())
                }

                val pkg = sourceEvent.pkg
                val extra = sourceEvent.extra
                val apps = sourceEvent.apps
                val previousApps = sourceEvent.previousApps

                when (sourceEvent.type) {
                    257 -> {
                        if (pkg != null) {
                            val state = getOrCreateAppState(pkg)
                            val isLaunch = PackageUtils.LauncherAppsCache.isLauncherAppViaLocalCache(context, pkg)
                            // A launcher app whose last evaluation is more than one minute old is
                            // re-evaluated before being marked foreground. Other apps skip this
                            // step.
                            if (System.currentTimeMillis() - state.lastCalcTime > 1 * 60 * 1000 && isLaunch) {
                                state.evaluate(context)
                            }
                            state.isForeground = true
                            state.lastBackgroundTime = 0L
                            state.isSurvive = true
                            if (isLaunch) {
                                // Statistics are recorded only for launcher apps, using the
                                // importance after the optional re-evaluation.
                                StatisticHelper.Instance.addEntry(context, pkg, state.getImportance())
                            }
                        }
                    }

                    258 -> {
                        if (pkg != null) {
                            val state = getOrCreateAppState(pkg)
                            state.isSurvive = false
                        }
                    }

                    259 -> {
                        if (pkg != null) {
                            val state = getOrCreateAppState(pkg)
                            state.isForeground = false
                            state.lastBackgroundTime = System.currentTimeMillis()
                        }
                    }

                    4097 -> {
                        // Ranks from the previous list are reset to -1 first, but only for
                        // packages already tracked. The new list then gets 1-based ranks in order,
                        // so [a, b] gives a rank 1 and b rank 2.
                        previousApps?.let {
                            for (item in it) {
                                val state = appStates[item] ?: continue
                                state.nextAppRank = -1
                            }
                        }
                        apps?.let {
                            for (ii in it.indices) {
                                getOrCreateAppState(it[ii]).nextAppRank = ii + 1
                            }
                        }
                    }

                    4098 -> {
                        previousApps?.let {
                            for (item in it) {
                                appStates[item]?.isPeriodApp = false
                            }
                        }
                        apps?.let {
                            for (item in it) {
                                getOrCreateAppState(item).isPeriodApp = true
                            }
                        }
                    }

                    4099 -> {
                        previousApps?.let {
                            for (item in it) {
                                // Unlike the 4098 case, an untracked package in the previous list
                                // gets a new state here before being cleared.
                                getOrCreateAppState(item).isLocationRelated = false
                            }
                        }
                        apps?.let {
                            for (item in it) {
                                getOrCreateAppState(item).isLocationRelated = true
                            }
                        }
                    }

                    4100 -> {
                        val elviVia = IOplusElviViaManager.getInstance(context)
                        // For this type, apps and previousApps hold numeric type values parsed as
                        // integers rather than package names, and null entries are skipped.
                        val mediaType = mutableSetOf<Int>().apply {
                            apps?.let { for (ii in it) { if (ii != null) this.add(ii.toInt()) } }
                        }
                        val sportType = mutableSetOf<Int>().apply {
                            previousApps?.let { for (ii in it) { if (ii != null) this.add(ii.toInt()) } }
                        }
                        // Each tracked package's type is fetched once and cached in rank. A type
                        // in mediaType sets preference to true and one in sportType sets it to
                        // false; if a type is in both sets, mediaType wins. Any other type leaves
                        // preference unchanged.
                        appStates.forEach { (pkg, state) ->
                            if (state.rank == -1) {
                                state.rank = elviVia.deviceDomainManager.getAppType(pkg)
                            }
                            val rank = state.rank
                            if (mediaType.contains(rank)) {
                                state.isAppTypePreference = true
                            } else if (sportType.contains(rank)) {
                                state.isAppTypePreference = false
                            }
                        }
                    }

                    4101 -> {
                        previousApps?.let {
                            for (item in it) {
                                getOrCreateAppState(item).backgroundVector = 0.0f
                            }
                        }
                        apps?.let {
                            // The score map is read from the extra under extra_default_app_info.
                            // If the extra is missing or the value is not a Map, every added app
                            // gets 0.
                            val source = extra?.getSerializable("extra_default_app_info")
                            @Suppress("UNCHECKED_CAST")
                            val appImportanceMap = if (source is Map<*, *>) source as Map<String, Int> else null
                            for (item in it) {
                                val state = getOrCreateAppState(item)
                                val value = appImportanceMap?.get(item) ?: 0
                                state.backgroundVector = value.toFloat()
                            }
                            if (OplusLog.isDebugging()) builder.append(appImportanceMap.toString() + "\n")
                        }
                    }

                    4102 -> {
                        previousApps?.let {
                            for (item in it) {
                                getOrCreateAppState(item).appUsageFactor = 0f
                            }
                        }
                        apps?.let {
                            val clipFactor = it.size
                            for (ii in it.indices) {
                                // The usage factor falls linearly with list position, so four apps
                                // get 1.0, 0.75, 0.5 and 0.25. An empty list never enters the
                                // loop, so no division by zero occurs.
                                getOrCreateAppState(it[ii]).appUsageFactor = (clipFactor - ii) * 1f / clipFactor
                            }
                        }
                    }

                    4103 -> {
                        previousApps?.let {
                            for (item in it) {
                                getOrCreateAppState(item).isNotificationCare = false
                            }
                        }
                        apps?.let {
                            for (item in it) {
                                getOrCreateAppState(item).isNotificationCare = true
                            }
                        }
                    }

                    4104 -> {
                        previousApps?.let {
                            for (item in it) {
                                // Only packages already tracked are reset to -1; untracked ones
                                // are not created.
                                appStates[item]?.appUnusedCountDownTime = -1
                            }
                        }
                        apps?.let { apps ->
                            if (extra == null) {
                                OplusLog.w(TAG, "bundle is null for added pkg")
                            } else {
                                val predictResult = extra.getParcelable<PredictResult>("extra_default_app_info")
                                if (predictResult == null) {
                                    OplusLog.w(TAG, "idle info is null for added pkg")
                                } else {
                                    for (item in apps) {
                                        getOrCreateAppState(item).appUnusedCountDownTime = predictResult.getCountdownTimeByPackage(item).toInt()
                                    }
                                    if (OplusLog.isDebugging()) builder.append("${predictResult.predictResultMap}\n")
                                }
                            }
                        }
                    }
                    else -> OplusLog.w(TAG,"unset event id")
                }

                val str = builder.toString()
                OplusLog.i(TAG, str)
            }
        }

        fun generateResult(originalResult: Map<String, Int>): HashMap<String, Int> {
            val startTime = System.currentTimeMillis()
            return HashMap<String, Int>().also {
                // Each output key keeps the caller's original form. The blended score is used only
                // when the stored score is positive; otherwise the original importance passes
                // through.
                originalResult.forEach { (pkg, importance1) ->
                    val packageName = getPurePackageName(pkg)
                    val importance2 = getImportanceScore(packageName) ?: 0
                    it[pkg] = if (importance2 > 0) blendScores(importance1, importance2) else importance1
                }
            }.also {
                OplusLog.d(TAG, "generateResult time = ${System.currentTimeMillis() - startTime}")
            }
        }

        fun waitForSync() {
            // Installs a fresh latch and blocks the calling thread until refresh counts it down or
            // 30 seconds pass. The await result is not checked, so a timeout returns the same way.
            CountDownLatch(1).also {
                syncLatch = it
                it.await(30L, TimeUnit.SECONDS)
            }
        }
    }
}
