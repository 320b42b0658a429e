/*
 * Stand-in for the NearX track SDK's event store reached through TrackEventProvider (for
 * processes that share the main process's database): the provider's call() methods insertEvent,
 * queryEvent, queryEventCount, removeEvent and updateEventCacheStatus.
 */
package rd

import android.content.Context
import android.os.Bundle
import com.oplus.nearx.track.internal.utils.LogHelper
import com.oplus.nearx.track.internal.utils.TrackEventJsonUtil
import provider.TrackProviderUri
import sd.PackedEvent

class TrackDataContextDaoImpl(private val appId: Long, private val context: Context) : TrackEventDao {

    private fun call(method: String, extras: Bundle): Bundle? = try {
        extras.putLong("appId", appId)
        context.contentResolver.call(TrackProviderUri.getUri(), method, null, extras)
    } catch (e: Throwable) {
        LogHelper.getLogger().error(TAG, "appId=[$appId] $method error=$e")
        null
    }

    private fun toJsonList(events: List<PackedEvent>) = ArrayList(events.map { TrackEventJsonUtil.toJson(it).toString() })

    override fun insertEvents(events: List<PackedEvent>): Int =
        call("insertEvent", Bundle().apply { putStringArrayList("eventList", toJsonList(events)) })?.getInt("count", -1) ?: -1

    override fun queryEvents(startId: Long, limit: Int, eventCacheStatus: Int, clazz: Class<out PackedEvent>): List<PackedEvent>? =
        queryEventsByDataType(startId, limit, -1, eventCacheStatus, clazz)

    override fun queryEventsByDataType(
        startId: Long, limit: Int, dataType: Int, eventCacheStatus: Int, clazz: Class<out PackedEvent>
    ): List<PackedEvent>? {
        val result = call("queryEvent", Bundle().apply {
            putLong("startIndex", startId)
            putInt("limit", limit)
            putInt("eventNetType", TrackEventJsonUtil.getEventNetType(clazz))
            putInt("uploadType", TrackEventJsonUtil.getUploadType(clazz))
            putInt("dataType", dataType)
            putInt("eventCacheStatus", eventCacheStatus)
        }) ?: return null
        return result.getStringArrayList("queryData")?.mapNotNull { TrackEventJsonUtil.fromJson(it) }
    }

    override fun queryEventCount(dataType: Int, clazz: Class<out PackedEvent>): Int =
        call("queryEventCount", Bundle().apply {
            putInt("eventNetType", TrackEventJsonUtil.getEventNetType(clazz))
            putInt("uploadType", TrackEventJsonUtil.getUploadType(clazz))
            putInt("dataType", dataType)
        })?.getInt("count") ?: 0

    override fun removeEvents(events: List<PackedEvent>): Int =
        call("removeEvent", Bundle().apply { putStringArrayList("eventList", toJsonList(events)) })?.getInt("count") ?: 0

    override fun updateEventCacheStatus(ids: List<Long>, eventCacheStatus: Int, dataType: Int, clazz: Class<out PackedEvent>): Int =
        call("updateEventCacheStatus", Bundle().apply {
            putInt("dataType", dataType)
            putInt("eventCacheStatus", eventCacheStatus)
            putInt("uploadType", TrackEventJsonUtil.getUploadType(clazz))
            putInt("eventNetType", TrackEventJsonUtil.getEventNetType(clazz))
            putLongArray("idList", ids.toLongArray())
        })?.getInt("count") ?: 0

    companion object {
        private const val TAG = "TrackDataContextDao"
    }
}
