/*
 * Records tracking events for one appId. track queues work on one of two single-thread executors,
 * which builds a TrackBean with a time and cache status, runs it through the blacklist and event
 * rules, encrypts it into a storage entity chosen by upload and network type, inserts it, reports
 * the result through a callback and then notifies event listeners. The two updateCacheStatus
 * methods walk stored realtime events in pages of 100 after the event rule request ends. They set
 * cache status, report events for balancing or delete them, and then start a realtime upload.
 */
package com.oplus.nearx.track.internal.record

import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.balance.BalanceEvent
import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.common.EventNetType
import com.oplus.nearx.track.internal.common.UploadType
import com.oplus.nearx.track.internal.common.content.ContextManager
import com.oplus.nearx.track.internal.common.content.TrackContext
import com.oplus.nearx.track.internal.common.ntp.NtpHelper
import com.oplus.nearx.track.internal.remoteconfig.RemoteConfigManager
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashWifi
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventRealTime
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventWifi
import com.oplus.nearx.track.internal.storage.sp.SharePreferenceHelper
import com.oplus.nearx.track.internal.upload.TrackUploadManager
import com.oplus.nearx.track.internal.utils.AESUtils
import com.oplus.nearx.track.internal.utils.CommonUtil
import com.oplus.nearx.track.internal.utils.LogHelper
import com.oplus.nearx.track.internal.utils.TrackEventJsonUtil
import com.oplus.nearx.track.internal.utils.TrackParseUtil
import listener.EventListenerHub
import rd.TrackEventDao
import sd.PackedEvent
import org.json.JSONObject
import java.util.concurrent.Executors

class TrackRecordManager(private val appId: Long, private val trackEventDao: TrackEventDao,
                         private val remoteConfigManager: RemoteConfigManager) {

    /**
     * Each executor has one thread, so events of the same class are recorded in submission order,
     * and realtime events never wait behind the timing queue.
     */
    private val timingExecutor = Executors.newSingleThreadExecutor { r: Runnable -> Thread(r, "track_timing_task_$appId") }
    private val realTimeExecutor = Executors.newSingleThreadExecutor { r -> Thread(r, "track_realTime_task_$appId") }

    /**
     * Returns null when encryption fails. REALTIME events always become TrackEventRealTime
     * whatever the network type. HASH and every other upload type choose the all-net entity when
     * the net type is all-net and the Wifi entity otherwise. Each entity is built with _id 0 and
     * encryptType 1 and carries the bean's time, data type and cache status.
     */
    private fun buildTrackEntity(trackBean: TrackBean, dataJson: JSONObject): PackedEvent? {
        val isAllNet = trackBean.event_net_type.value() == EventNetType.NET_TYPE_ALL_NET.value()
        val uploadType = trackBean.upload_type
        val dataType = trackBean.data_type
        LogHelper.getLogger().info("TrackRecord", "appId=[$appId] event_group: ${trackBean.event_group}, event_id: ${trackBean.event_id}")
        LogHelper.getLogger().info("TrackRecord", "appId=[$appId] uploadType[$uploadType], track event unencrypted data=[${TrackEventJsonUtil.removeHeadFields(dataJson)}]")
        val trackData = dataJson.toString()

        // The full event JSON is what gets encrypted with the app's secret key; only the log line
        // above goes through removeHeadFields.
        val result = AESUtils.encrypt(trackData, ContextManager.getTrackApi(appId).getSecretKey())
                ?: run {
                    LogHelper.getLogger().warn(
                        "TrackRecord",
                        "appId=[$appId], result=[success:false, msg:\"event encrypt failed\"], data=[$dataJson.toString()]"
                    )
                    return null
                }
        return when {
            uploadType == UploadType.REALTIME.value() -> {
                TrackEventRealTime(
                    _id = 0,
                    data = result,
                    eventTime = trackBean.event_time,
                    encryptType = 1,
                    dataType = dataType,
                    eventCacheStatus = trackBean.event_cache_status
                )
            }
            uploadType == UploadType.HASH.value() -> {
                if (isAllNet) {
                    TrackEventHashAllNet(
                        _id = 0,
                        data = result,
                        eventTime = trackBean.event_time,
                        encryptType = 1,
                        dataType = dataType,
                        eventCacheStatus = trackBean.event_cache_status
                    )
                } else {
                    TrackEventHashWifi(
                        _id = 0,
                        data = result,
                        eventTime = trackBean.event_time,
                        encryptType = 1,
                        dataType = dataType,
                        eventCacheStatus = trackBean.event_cache_status
                    )
                }
            }
            else -> {
                if (isAllNet) {
                    TrackEventAllNet(
                        _id = 0,
                        data = result,
                        eventTime = trackBean.event_time,
                        encryptType = 1,
                        dataType = dataType,
                        eventCacheStatus = trackBean.event_cache_status
                    )
                } else {
                    TrackEventWifi(
                        _id = 0,
                        data = result,
                        eventTime = trackBean.event_time,
                        encryptType = 1,
                        dataType = dataType,
                        eventCacheStatus = trackBean.event_cache_status
                    )
                }
            }
        }
    }

    /**
     * Null means the event is dropped, either because the blacklist blocked it or because
     * EventRuleRouter.applyRule returned null; otherwise the bean that applyRule returns is the
     * one stored.
     */
    private fun applyBlackList(trackBean: TrackBean): TrackBean? {
        if (EventBlackFilter.filterEvent(trackBean, appId) == null) {
            LogHelper.getLogger().warn(
                "TrackRecord",
                "appId=[$appId], result=[success:false, msg:\"event is filtered by the blacklist\"], data=[$trackBean]"
            )
            return null
        }

        return EventRuleRouter.applyRule(trackBean, appId)
    }

    /**
     * Reports through the callback with error code 200 after an insert, -200 when insertEvents
     * returns -1, and -101 when encryption yields no entity. On success, insertEvents' result is
     * passed to the counter's addCount, and what that returns goes to the callback as the id.
     */
    private fun saveAndUpload(
        bean: TrackBean,
        callBack: (insertedId: Int, isRealtime: Boolean, isDBWriteSucc: Boolean, errorCode: Int) -> Unit
    ) {
        val isRealtime = bean.is_realtime
        val uploadType = bean.upload_type
        val dataType = bean.data_type
        val eventInfo = TrackParseUtil.buildTrackEventJson(bean, appId)
        val entity = buildTrackEntity(bean, eventInfo)
        if (entity != null) {
            val insertRes = trackEventDao.insertEvents(listOf(entity))
            val isSaveInDBSucc = insertRes != -1
            if (isSaveInDBSucc) {
                val isTech = dataType == DataType.TECH.value()
                // Only events stored with cache status 1 and not of the tech data type are
                // reported for balancing here; status-0 events can be reported later, when the
                // updateCacheStatus methods set them to 1.
                if (isSaveInDBSucc && entity.eventCacheStatus == 1 && !isTech) {
                    reportBalanceEvent(listOf(entity), uploadType)
                }
                callBack(
                    TrackApi.getInstance(appId).getEventCountProvider().getCounter().addCount(appId, dataType, uploadType, insertRes),
                    isRealtime,
                    true,
                    200
                )
            } else {
                LogHelper.getLogger().warn(
                    "TrackRecord",
                    "appId=[$appId], result=[success:false, msg:\"event save database failed\"], data=[$bean]"
                )
                callBack(
                    insertRes.toInt(),
                    isRealtime,
                    false, -200
                )
                return
            }
        } else {
            callBack(0, isRealtime, false, -101)
        }
        // Reached both after a successful insert and after an encryption failure; only a failed
        // insert returns before this point. In test mode the bitmap comes from the test config,
        // otherwise from the normal event config, and listeners receive the unencrypted event
        // JSON.
        val eventBitMap = TrackApi.getInstance(appId).getRemoteConfigManager().let {
            if (it.isTestMode()) it.getTestEventBitMap(
                bean.event_group,
                bean.event_id
            ) else it.getEventBitMapConfig(bean.event_group, bean.event_id)
        }
        EventListenerHub.of(TrackContext.getContext())
            ?.dispatch(appId.toString(), bean.event_group, bean.event_id, eventInfo, eventBitMap)
    }

    private fun trackInternal(bean: TrackBean, callBack: (TrackBean, Int, Boolean, Boolean, Int) -> Unit) {
        LogHelper.getLogger().warn(
            "TrackEvent",
            "appId=[$appId], data=[$bean]]"
        )
        // Passes the write flag in the third position and the realtime flag in the fourth of the
        // outer callback. A filtered event reports the original bean with id 0, false flags and
        // code -100.
        applyBlackList(bean)?.let { filterBean ->
            saveAndUpload(filterBean) { insertedId, isRealtime, isDBWriteSucc, errorCode ->
                callBack(filterBean, insertedId, isDBWriteSucc, isRealtime, errorCode)
            }
        } ?: run {
            callBack(bean, 0, false, false, -100)
            return
        }
    }

    private fun runTrackTask(
        properties: JSONObject,
        eventGroup: String,
        eventId: String,
        callBack: (TrackBean, Int, Boolean, Boolean, Int) -> Unit
    ) {
        // These defaults are used if syncTime's callback does not set them: time 0 and time type
        // 1.
        var eventTime = 0L
        var eventTimeType = 1
        // In the main process, cache status is 1 when TrackApi reports isFirstRequestEventRule.
        // Other processes read the same flag from shared preferences, where a missing value counts
        // as true and gives 1.
        val eventCacheStatus = if (TrackContext.isMainProcess()) {
            if (TrackApi.getInstance(appId).isFirstRequestEventRule()) 1 else 0
        } else {
            if (SharePreferenceHelper.getInstance(appId).getBoolean("is_first_request_event_rule", true)) 1 else 0
        }
        // Properties that fail to serialise are logged and stored as an empty object, so the event
        // is still recorded.
        val eventInfo = try {
            LogHelper.toJsonString(properties)
        } catch (e: Exception) {
            LogHelper.getLogger().debug("TrackExt", e.toString())
            "{}"
        }
        // the helper hands back the event time together with the kind of clock it came from
        NtpHelper.syncTime { time, timeType ->
            eventTime = time
            eventTimeType = timeType
        }
        trackInternal(
            TrackBean(eventGroup, eventId, eventTime, eventInfo, eventTimeType, event_cache_status = eventCacheStatus),
            callBack
        )
    }

    /**
     * Does nothing when balancing is disabled. Otherwise it submits one BalanceEvent holding the
     * upload type and each event's time, in list order.
     */
    private fun reportBalanceEvent(events: List<PackedEvent>, uploadType: Int) {
        if (remoteConfigManager.isBalanceEnabled()) {
            val balanceEvent = BalanceEvent.obtain()
            balanceEvent.uploadType = uploadType
            val eventTimes = ArrayList<Long>()
            for (event in events) {
                eventTimes.add(event.eventTime)
            }
            balanceEvent.timeList = eventTimes
            TrackApi.getInstance(appId).getBalanceManager().submitEvent(balanceEvent)
        }
    }

    /**
     * Returns at once. Recording, the callback and listener dispatch all run on the executor
     * thread, which is chosen by EventRuleRouter.isRealtime for the group and id.
     */
    fun track(
        eventGroup: String,
        eventId: String, properties: JSONObject, callBack: (TrackBean, Int, Boolean, Boolean, Int) -> Unit
    ) {
        val runnable = Runnable {
            runTrackTask(properties, eventGroup, eventId, callBack)
        }
        if (EventRuleRouter.isRealtime(appId, eventGroup, eventId)) {
            realTimeExecutor.execute(runnable)
        } else {
            timingExecutor.execute(runnable)
        }
    }

    /**
     * Runs when the event rule request fails. Every stored realtime event is set to cache status 1
     * with the business data type and reported for balancing, and then the realtime uploader is
     * started. A call on the main thread only logs and returns.
     */
    fun updateCacheStatusWhenRuleError() {
        if (CommonUtil.isMainThread()) {
            LogHelper.getLogger().info(
                "TrackRecord",
                "appId=$appId, updateEventCacheStatusWhenEventRuleError should not run on main thread!"
            )
            return
        }
        val start = System.currentTimeMillis()
        var queryId: Long = 0
        var events: List<PackedEvent>? = null
        // Pages by id: each query starts at queryId and takes up to 100 rows, and the next one
        // starts one past the last id, e.g. a page ending at id 250 makes the next query start at
        // 251. A page shorter than 100 ends the loop, and so does an empty or null one.
        do {
            events = trackEventDao.queryEvents(queryId, 100, 0, TrackEventRealTime::class.java)
            if (events == null || events.isEmpty()) {
                LogHelper.getLogger().info(
                    "TrackRecord",
                    "appId=$appId, updateEventCacheStatusWhenEventRuleError queryEvent return empty data"
                )
                break
            }
            val uploadType = TrackEventJsonUtil.getUploadType(TrackEventRealTime::class.java)
            val startTime = System.currentTimeMillis()
            val ids = mutableListOf<Long>().apply {
                for (event in events) {
                    add(event._id)
                }
            }
            val updateSize =
                trackEventDao.updateEventCacheStatus(ids, 1, DataType.BIZ.value(), TrackEventRealTime::class.java)
            LogHelper.getLogger().info(
                "TrackRecord",
                "appId=$appId, trackEventDao updateEventCacheStatusWhenEventRuleError event size=[${events.size}], really updateSize=[$updateSize]"
            )
            // Balancing is reported once per page, using the upload type of the realtime entity
            // class rather than each event's own type.
            reportBalanceEvent(events, uploadType)
            queryId = events.last()._id + 1
        } while (events != null && events.size >= 100)
        val realTimeUploader =
            (TrackApi.getInstance(
                appId
            ).getUploadManager() as TrackUploadManager).getRealtimeUploader()
        // The uploader is started even when no event was found or updated.
        realTimeUploader.upload()
        LogHelper.getLogger().info(
            "TrackRecord",
            "appId=$appId, updateEventCacheStatusWhenEventRuleError consume times=[${System.currentTimeMillis() - start}]"
        )
    }

    /**
     * Runs when the event rule request succeeds. Each stored realtime event is parsed back into a
     * TrackBean and classified by EventRuleRouter, each group is handled by its result, and then
     * the realtime uploader is started.
     */
    fun updateCacheStatusWhenRuleSuccess() {
        if (CommonUtil.isMainThread()) {
            LogHelper.getLogger().info(
                "TrackRecord",
                "appId=$appId, updateEventCacheStatusWhenEventRuleSuccess should not run on main thread!"
            )
            return
        }
        val start = System.currentTimeMillis()
        var queryId: Long = 0
        var events: List<PackedEvent>? = null
        do {
            events = trackEventDao.queryEvents(queryId, 100, 0, TrackEventRealTime::class.java)
            if (events == null || events.isEmpty()) {
                LogHelper.getLogger().info(
                    "TrackRecord",
                    "appId=$appId, updateEventCacheStatusWhenEventRuleSuccess queryEvent return empty data"
                )
                break
            }
            val uploadType = TrackEventJsonUtil.getUploadType(TrackEventRealTime::class.java)
            val startTime = System.currentTimeMillis()
            val dataMap: MutableMap<Int, MutableList<PackedEvent>> = mutableMapOf()
            // Groups the page by the result of classify; events with results other than 1 and -1
            // are left untouched in the database.
            for (event in events) {
                val trackBean = TrackParseUtil.parseTrackBean(appId, event)
                val eventResult = EventRuleRouter.classify(appId, trackBean)
                var dataList = dataMap[eventResult]
                if (dataList == null) {
                    dataList = mutableListOf()
                    dataMap[eventResult] = dataList
                }
                dataList.add(event)
            }
            for ((key, value) in dataMap) {
                when (key) {
                    // For result 1, the events are set to cache status 1 with the business data
                    // type and reported for balancing.
                    1 -> {
                        val ids = mutableListOf<Long>().apply {
                            for (event in value) {
                                add(event._id)
                            }
                        }
                        val updateSize = trackEventDao.updateEventCacheStatus(
                            ids,
                            1,
                            DataType.BIZ.value(),
                            TrackEventRealTime::class.java
                        )
                        LogHelper.getLogger().info(
                            "TrackRecord",
                            "appId=$appId, trackEventDao updateEventCacheStatusWhenEventRuleSuccess event size=[${value.size}], really updateSize=[$updateSize]"
                        )
                        reportBalanceEvent(value, uploadType)
                    }
                    -1 -> {
                        // For result -1, the events are deleted and are not reported for
                        // balancing.
                        val deleteSize = trackEventDao.removeEvents(value)
                        LogHelper.getLogger().info(
                            "TrackRecord",
                            "appId=$appId, trackEventDao removeEvent event size=[${value.size}], really removeSize=[$deleteSize]"
                        )
                    }
                }
            }
            LogHelper.getLogger().info(
                "TrackRecord",
                "updateEventCacheStatusWhenEventRuleSuccess consume times=[${System.currentTimeMillis() - startTime}]"
            )
            // Paging works as in updateCacheStatusWhenRuleError: the next query starts one past
            // the last id, and a page shorter than 100 stops the loop.
            queryId = events.last()._id + 1
        } while (events != null && events.size >= 100)
        val realTimeUploader =
            (TrackApi.getInstance(
                appId
            ).getUploadManager() as TrackUploadManager).getRealtimeUploader()
        realTimeUploader.upload()
        LogHelper.getLogger().info(
            "TrackRecord",
            "appId=$appId, updateEventCacheStatus consume times=[${System.currentTimeMillis() - start}]"
        )
    }
}
