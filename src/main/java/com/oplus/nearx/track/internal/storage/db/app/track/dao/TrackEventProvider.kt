/*
 * Serves as a content provider whose only working entry point is call(). The row-style overrides
 * are empty stubs. call() reads an appId from the extras and dispatches on the method name to a
 * private handler. Each handler takes its arguments out of the Bundle and works on the TrackApi
 * instance for that appId, through either its upload manager or its track event DAO. Events cross
 * this boundary as JSON strings, which TrackEventJsonUtil turns into PackedEvent and back, and
 * results return in a Bundle under "count" or "queryData".
 */
package com.oplus.nearx.track.internal.storage.db.app.track.dao

import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle

import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.common.UploadType
import com.oplus.nearx.track.internal.record.TrackBean
import com.oplus.nearx.track.internal.utils.TrackEventJsonUtil

import jd.BundleExtras

import provider.TrackInitProvider

import rd.TrackEventDao

import sd.PackedEvent

internal class TrackEventProvider : TrackInitProvider() {
    /**
     * Row operations are not served here: delete and update always report 0, and insert, query and
     * getType return null, so callers must go through call().
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        return 0
    }

    /**
     * The reply is null for missing extras, an appId of 0, an unknown method name, or the flush
     * handlers, which never build a Bundle.
     */
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        extras ?: return null
        val appId = BundleExtras.getLongExtras(extras, "appId")
        if (appId == 0L) return null
        // runCatching wraps the whole dispatch, so an exception from JSON parsing, TrackApi or the
        // DAO becomes a null reply instead of reaching the caller.
        return kotlin.runCatching {
            when (method) {
                "flush" -> flush(appId)

                "flushCheck" -> flushCheck(appId, extras)

                "flushWithTrackBean" -> flushWithTrackBean(appId, extras)

                "insertEvent" -> insertEvent(appId, extras)

                "queryEvent" -> queryEvent(appId, extras)

                "queryEventCount" -> queryEventCount(appId, extras)

                "removeEvent" -> removeEvent(appId, extras)

                "updateEventCacheStatus" -> updateEventCacheStatus(appId, extras)
                else -> null
            }
        }.getOrNull()
    }

    /**
     * The flush is requested on the app's TrackApi, and the caller gets no acknowledgement.
     */
    private fun flush(appId: Long): Bundle? {
        TrackApi.getInstance(appId).flush()
        return null
    }

    /**
     * "num" is passed on as the event count, while uploadType and dataType are read with TIMING
     * and BIZ supplied as their defaults.
     */
    private fun flushCheck(appId: Long, extras: Bundle): Bundle? {
        val eventCount = BundleExtras.getIntExtras(extras, "num")
        val uploadType = BundleExtras.getIntExtrasOrDefault(extras, "uploadType", UploadType.TIMING.value())
        val dataType = BundleExtras.getIntExtrasOrDefault(extras, "dataType", DataType.BIZ.value())
        TrackApi.getInstance(appId).getUploadManager().flushChecked(eventCount, uploadType, dataType)
        return null
    }

    /**
     * Nothing is enqueued when the "trackBean" string is missing or TrackBean.fromJson returns
     * null, and the reply is null either way.
     */
    private fun flushWithTrackBean(appId: Long, extras: Bundle): Bundle? {
        val trackBeanData = BundleExtras.getStringExtras(extras, "trackBean")
        trackBeanData?.let {
            val trackBean = TrackBean.fromJson(trackBeanData)
            trackBean?.let {
                TrackApi.getInstance(appId).getUploadManager().enqueueTrackBean(trackBean)
            }
        }
        return null
    }

    /**
     * A missing "eventList" gives a null reply rather than a count of 0.
     */
    private fun insertEvent(appId: Long, extras: Bundle): Bundle? {
        val eventList = BundleExtras.getStringArrayListExtras(extras, "eventList") ?: return null
        val packedEvents = arrayListOf<PackedEvent>()
        eventList.forEach {
            val packedEvent = TrackEventJsonUtil.fromJson(it)
            // Strings that fail to parse are skipped. For example, with 3 strings and 1
            // unparseable, insertEvents gets 2 events, so "count" may be lower than the list size.
            packedEvent ?: return@forEach
            packedEvents.add(packedEvent)
        }
        val resultCount = TrackApi.getInstance(appId).getDatabaseManager().getTrackEventDao().insertEvents(packedEvents)
        val resultBundle = Bundle()
        resultBundle.putInt("count", resultCount)
        return resultBundle
    }

    private fun queryEvent(appId: Long, extras: Bundle): Bundle? {
        val trackEventDao = TrackApi.getInstance(appId).getDatabaseManager().getTrackEventDao()

        // The query starts from this id and is capped by limit. Net type and upload type choose
        // the event class through getEventClass.
        val startId = BundleExtras.getLongExtras(extras, "startIndex")
        val limit = BundleExtras.getIntExtras(extras, "limit")
        val netType = BundleExtras.getIntExtras(extras, "eventNetType")
        val uploadTypeInt = BundleExtras.getIntExtras(extras, "uploadType")
        val dataType = BundleExtras.getIntExtras(extras, "dataType")
        val eventCStatus = BundleExtras.getIntExtras(extras, "eventCacheStatus")

        // a dataType of -1 queries events of every data type
        val query: List<PackedEvent>? = when (dataType) {
            -1 -> trackEventDao.queryEvents(
                startId, limit, eventCStatus,
                TrackEventJsonUtil.getEventClass(netType, uploadTypeInt)
            )

            else -> trackEventDao.queryEventsByDataType(
                startId, limit, dataType, eventCStatus,
                TrackEventJsonUtil.getEventClass(netType, uploadTypeInt)
            )
        }
        // A null DAO result gives a null reply, but an empty list still returns a Bundle with an
        // empty "queryData" list.
        query ?: return null

        val jsonList = arrayListOf<String>()
        // Each event is serialized back with toJson in the DAO's order, so the caller gets the
        // rows in the order they were queried.
        query.forEach {
            val stringJson = TrackEventJsonUtil.toJson(it)
            jsonList.add(stringJson.toString())
        }
        val resultBundle = Bundle()
        resultBundle.putStringArrayList("queryData", jsonList)
        return resultBundle
    }

    private fun queryEventCount(appId: Long, extras: Bundle): Bundle? {
        val trackEventDao = TrackApi.getInstance(appId).getDatabaseManager().getTrackEventDao()

        val netType = BundleExtras.getIntExtras(extras, "eventNetType")
        val uploadType = BundleExtras.getIntExtras(extras, "uploadType")
        val dataType = BundleExtras.getIntExtras(extras, "dataType")

        // Unlike queryEvent, dataType has no -1 case here and goes straight to the DAO, along with
        // the event class chosen from netType and uploadType.
        val count = trackEventDao.queryEventCount(
            dataType,
            TrackEventJsonUtil.getEventClass(netType, uploadType)
        )
        val resultBundle = Bundle()
        resultBundle.putInt("count", count)
        return resultBundle
    }

    private fun removeEvent(appId: Long, extras: Bundle): Bundle? {
        val eventList = BundleExtras.getStringArrayListExtras(extras, "eventList") ?: return null
        val packedEvents = arrayListOf<PackedEvent>()
        // Strings that fail to parse are skipped the same way as in insertEvent, so removeEvents
        // only sees the events that were decoded.
        eventList.forEach {
            val packedEvent = TrackEventJsonUtil.fromJson(it)
            packedEvent ?: return@forEach
            packedEvents.add(packedEvent)
        }
        val resultCount = TrackApi.getInstance(appId).getDatabaseManager().getTrackEventDao().removeEvents(packedEvents)
        val resultBundle = Bundle()
        resultBundle.putInt("count", resultCount)
        return resultBundle
    }

    private fun updateEventCacheStatus(appId: Long, extras: Bundle): Bundle? {
        val dataType = BundleExtras.getIntExtras(extras, "dataType")
        val trackEventDao: TrackEventDao = TrackApi.getInstance(appId).getDatabaseManager().getTrackEventDao()

        val eventCacheStatus = BundleExtras.getIntExtras(extras, "eventCacheStatus")
        val type = BundleExtras.getIntExtras(extras, "uploadType")
        val netType = BundleExtras.getIntExtras(extras, "eventNetType")

        val idList = BundleExtras.getLongArrayExtras(extras, "idList")

        // The ids go to the DAO as a List. When "idList" is absent, no update runs and the reply
        // still carries a "count" of 0.
        val resultCount = idList?.toList()?.let {
            trackEventDao.updateEventCacheStatus(
                it, eventCacheStatus, dataType,
                TrackEventJsonUtil.getEventClass(netType, type)
            )
        }
        val resultBundle = Bundle()
        resultBundle.putInt("count", resultCount ?: 0)
        return resultBundle
    }
}
