/*
 * Collects API call and rejection statistics in memory and flushes them every hour. Callers post
 * events through recordEvent and recordRejectEvents, and the private helpers that change the two
 * ArrayMaps are called only from the handler on the shared handler-thread looper. Tracked events
 * are grouped by calling package and written as one row per package through the content resolver.
 * Reject events are counted and sent to QualityReporter with the package hashed. The save message
 * queues itself again each hour, and a remote-config listener refreshes the switch that gates
 * recordEvent.
 */
package com.oplus.elvivia.internal.api.track

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.os.Bundle
import android.os.Message
import android.util.ArrayMap
import com.google.gson.Gson
import com.oplus.elvivia.internal.api.data.quality.QualityReporter
import com.oplus.elvivia.internal.api.encryption.EncryptManager
import com.oplus.deepthinker.internal.api.oplus.OSUtils
import com.oplus.elvivia.internal.api.rus.CommonRusRegistry
import com.oplus.elvivia.internal.api.rus.RusUtils
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.work.ExecutorsHelper
import com.oplus.elvivia.internal.api.work.NamedHandler

@SuppressLint("StaticFieldLeak")
class ApiTrackingManager private constructor(private val context: Context) {
    companion object {
        private const val TAG = "ApiTrackingManager"

        private const val MSG_ADD_API_TRACKING_EVENT = 0
        private const val MSG_SAVE_API_TRACKING_EVENT = 1
        private const val MSG_ADD_REJECT_EVENT = 2

        @Volatile
        private var instance: ApiTrackingManager? = null

        /**
         * Events from these packages are dropped, as are events with a null or empty package.
         */
        private val excludedPkgs: Set<String> =
            setOf("com.oplus.deepthinkertest", "com.oplus.elvivia")

        @JvmStatic
        fun getInstance(context: Context): ApiTrackingManager {
            // Double-checked locking on the volatile instance ensures only one manager is built;
            // the context of the first caller is the one kept.
            return instance ?: synchronized(this) {
                instance ?: ApiTrackingManager(context).also {
                    instance = it
                }
            }
        }
    }

    /**
     * Holds one stat center per package, so its size is the number of distinct packages, which
     * isCacheFull compares with 100.
     */
    private val staCenters = ArrayMap<String, ApiTrackingEventStaCenter>(30)
    /**
     * Counts of equal reject events since the last hourly upload.
     */
    private val rejectCache = ArrayMap<ApiRejectEvent, Int>(30)
    /**
     * Read once at construction; tracking stays off unless this is true.
     */
    private val isCnVersion: Boolean = OSUtils.isCNVersion(context)
    private var config: ApiTrackingConfig? =
        RusUtils.getNewestConfig(
            context,
            ApiTrackingConfig.CONFIG_NAME,
            ApiTrackingConfig::class.java
        )
    private val handler: NamedHandler

    init {
        // The looper must already exist here; otherwise the non-null assertion throws and
        // construction fails.
        val looper = ExecutorsHelper.getInstance().handlerThreadLooper
        handler = object : NamedHandler(TAG, looper!!) {
            override fun onHandleMessage(msg: Message) {
                try {
                    when (msg.what) {
                        MSG_ADD_API_TRACKING_EVENT -> {
                            val event = msg.obj as? ApiTrackingEvent ?: return
                            // The package lookup runs here on the handler thread rather than in
                            // recordEvent.
                            event.initCallingPkg(context)
                            if (shouldTrack(event.callingPkg)) {
                                if (OplusLog.isDebugging()) {
                                    OplusLog.d(TAG, "handleMessage: add tracking event:$event")
                                }

                                addApiTrackingEvent(event)
                                // Once 100 distinct packages are cached, a save is queued at once
                                // instead of waiting for the hourly one.
                                if (isCacheFull()) {
                                    OplusLog.d(
                                        TAG,
                                        "handleMessage: exceed max cache size"
                                    )
                                    sendMessage(Message.obtain().apply {
                                        what = MSG_SAVE_API_TRACKING_EVENT
                                    })
                                }
                            }
                        }

                        MSG_ADD_REJECT_EVENT -> {
                            msg.obj.let {
                                if (it is ApiRejectEvent) {
                                    // Equal reject events map to one key, so each repeat raises
                                    // its count by one.
                                    val newCount = rejectCache.getOrDefault(it, 0)
                                    rejectCache[it] = newCount + 1
                                }
                            }

                            OplusLog.w(
                                TAG,
                                "handleMessage: MSG_ADD_REJECT_EVENT: rejectTrackingCache=${rejectCache.toString()}"
                            )
                        }

                        MSG_SAVE_API_TRACKING_EVENT -> {
                            OplusLog.i(TAG, "handleMessage: get msg save")
                            // Saving and clearing run only when data is cached. The reject upload
                            // and the next one-hour (3600000 ms) schedule run on every save
                            // message.
                            if (hasCachedData()) {
                                // 1.write to db
                                saveDataToDb()
                                // 2.clear cache
                                clearCache()
                            }
                            // 3.upload reject tracking cache
                            uploadRejectEvents()
                            // 4.start the next round message
                            sendMessageDelayed(Message.obtain().apply {
                                what = MSG_SAVE_API_TRACKING_EVENT
                            }, 3600000L)
                        }

                        else -> OplusLog.w(TAG, "handleMessage: unknown msg = ${msg.what}")
                    }
                } catch (e: Throwable) {
                    // Errors are logged and dropped, and any steps after the one that threw are
                    // skipped for that message.
                    OplusLog.w(TAG, "handleMessage error:${e.message}")
                }
            }
        }
        // Reloads the config only when the update list names this config, so recordEvent sees the
        // new switch on its next call.
        CommonRusRegistry.getInstance(context).registerRusListener { _, intent ->
            val updateList = intent?.getStringArrayListExtra("ROM_UPDATE_CONFIG_LIST")
            if (updateList?.contains(ApiTrackingConfig.CONFIG_NAME) == true) {
                OplusLog.i(TAG, "OnRusUpdate: ${ApiTrackingConfig.CONFIG_NAME}")
                config = RusUtils.getNewestConfig(
                    context,
                    ApiTrackingConfig.CONFIG_NAME,
                    ApiTrackingConfig::class.java
                )
            }
        }

        // Starts the hourly save loop; each save message queues the next one.
        handler.sendMessageDelayed(Message.obtain().apply {
            what = MSG_SAVE_API_TRACKING_EVENT
        }, 3600000L)
    }

    /**
     * Both the region check and the remote switch must hold; a null config counts as off.
     */
    private fun isTrackingEnabled(): Boolean = isCnVersion && config?.isSwitchOn == true

    private fun isCacheFull(): Boolean = staCenters.size >= 100

    private fun hasCachedData(): Boolean = staCenters.size > 0

    private fun shouldTrack(pkg: String?): Boolean = !isPkgExcluded(pkg)

    /**
     * Null or empty counts as excluded, so events whose package could not be resolved are dropped.
     */
    private fun isPkgExcluded(pkg: String?): Boolean {
        if (pkg.isNullOrEmpty()) {
            return true
        }

        return excludedPkgs.contains(pkg)
    }

    /**
     * Missing Bundle keys read as 0, which fails isParaCorrect for the uid, api or function code.
     * The time cost is bucketed into a type, and the new event starts with a count of 1 for its
     * result code and 1 for that type.
     */
    fun recordEvent(event: Bundle) {
        if (isTrackingEnabled()) {
            val callingUid: Int = event.getInt("calling_uid")
            val callingPid: Int = event.getInt("calling_pid")
            val apiCode: Int = event.getInt("api_code")
            val functionCode: Int = event.getInt("func_code")
            val eventCode: Int = event.getInt("event_code")
            val resultCode: Int = event.getInt("result_code")
            val timeCost: Long = event.getLong("time_cost")

            val type = TimeCostUtils.getTimeCostType(timeCost)
            val apiEvent = ApiTrackingEvent(
                callingUid,
                callingPid,
                apiCode,
                functionCode,
                eventCode,
                mutableMapOf(resultCode to 1),
                mutableMapOf(type to 1)
            )
            postEvent(apiEvent)
        }
    }

    /**
     * This path is not checked against the tracking switch; the counting happens on the handler
     * thread.
     */
    fun recordRejectEvents(pkg: String?, validEventSet: Set<Int>, type: Int) {
        val rejectEvent = ApiRejectEvent(pkg, validEventSet, type)
        handler.sendMessage(Message.obtain().apply {
            what = MSG_ADD_REJECT_EVENT
            obj = rejectEvent
        })
    }

    /**
     * Invalid events are logged here and never reach the handler.
     */
    private fun postEvent(event: ApiTrackingEvent) {
        if (isValidEvent(event)) {
            handler.sendMessage(Message.obtain().apply {
                what = MSG_ADD_API_TRACKING_EVENT
                obj = event
            })
        } else {
            OplusLog.w(TAG, "recordEvent: para not correct!")
        }
    }

    private fun addApiTrackingEvent(event: ApiTrackingEvent) {
        val pkg = event.callingPkg
        if (pkg.isNullOrEmpty()) {
            OplusLog.w(TAG, "addApiTrackingEvent: pkg is null")
            return
        }

        // The first event for a package creates a center whose start time is now; storing it back
        // covers that new case.
        val staCenter = staCenters[pkg] ?: ApiTrackingEventStaCenter(
            staInfo = mutableMapOf()
        )
        staCenter.update(event)
        staCenters[pkg] = staCenter

        OplusLog.d(
            TAG,
            "addApiTrackingEvent: after add,cache size:${staCenters.size}"
        )
    }

    private fun isValidEvent(event: ApiTrackingEvent): Boolean = event.isParaCorrect()

    /**
     * Writes one row per package: the center's start time, the save time, the package, and a JSON
     * array of its merged events.
     */
    private fun saveDataToDb() {
        OplusLog.i(TAG, "saveDataToDb: size is ${staCenters.size}")
        staCenters.forEach { (pkg, eventCenter) ->
            val values = ContentValues()
            values.put("date", eventCenter.startCollectTime)
            values.put("end_sta_time", System.currentTimeMillis())
            values.put("calling_pkg", pkg)
            val saveInfo = Gson().toJson(eventCenter.staInfo.values.toList())
            OplusLog.d(TAG, "saveDataToDb: getSaveInfo:$saveInfo")
            values.put("stat_info", saveInfo)
            context.contentResolver.insert(getApiTrackingUri(), values)
        }
    }

    /**
     * Each package is replaced by its hash before toString builds the report text, and every
     * distinct event is reported with its count; the cache is then emptied.
     */
    private fun uploadRejectEvents() {
        if (rejectCache.isEmpty()) {
            return
        }

        OplusLog.i(TAG, "uploadRejectEvent: rejectTrackingCache=$rejectCache")
        rejectCache.forEach { (rejectEvent, count) ->
            rejectEvent.callingPkg =
                EncryptManager.getInstance(context).shaEncrypt(rejectEvent.callingPkg)
            val config: Map<String, String> = mapOf(
                "event" to rejectEvent.toString(),
                "times" to count.toString()
            )
            QualityReporter.onCommonNow(
                context,
                "api_reject_track",
                config,
                null,
                "index_stats_api_track"
            )
        }
        rejectCache.clear()
    }

    private fun clearCache() {
        staCenters.clear()
    }
}
