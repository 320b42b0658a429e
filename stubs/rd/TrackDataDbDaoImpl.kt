/*
 * Stand-in for the NearX track SDK's event store on this process's database (TapDatabase).
 */
package rd

import android.content.ContentValues
import app.query.QueryOptions
import com.heytap.baselib.database.ITapDatabase
import com.heytap.baselib.database.TapDatabase
import com.oplus.nearx.track.internal.utils.LogHelper
import sd.PackedEvent
import java.io.File

class TrackDataDbDaoImpl(
    private val appId: Long,
    private val database: TapDatabase,
    private val databaseFile: File
) : TrackEventDao {

    override fun insertEvents(events: List<PackedEvent>): Int = try {
        database.insert(events, ITapDatabase.InsertType.TYPE_INSERT_IGNORE_ON_CONFLICT).count { it != -1L }
    } catch (e: Exception) {
        LogHelper.getLogger().error(TAG, "appId=[$appId] insert error=$e, db=${databaseFile.name}")
        -1
    }

    override fun queryEvents(startId: Long, limit: Int, eventCacheStatus: Int, clazz: Class<out PackedEvent>): List<PackedEvent>? =
        query("_id>=$startId AND event_cache_status=$eventCacheStatus", limit, clazz)

    override fun queryEventsByDataType(
        startId: Long, limit: Int, dataType: Int, eventCacheStatus: Int, clazz: Class<out PackedEvent>
    ): List<PackedEvent>? =
        query("_id>=$startId AND data_type=$dataType AND event_cache_status=$eventCacheStatus", limit, clazz)

    private fun query(selection: String, limit: Int, clazz: Class<out PackedEvent>): List<PackedEvent>? = try {
        database.query(QueryOptions(selection = selection, orderBy = "_id ASC", limit = limit.toString()), clazz)
    } catch (e: Exception) {
        LogHelper.getLogger().error(TAG, "appId=[$appId] query error=$e")
        null
    }

    override fun queryEventCount(dataType: Int, clazz: Class<out PackedEvent>): Int = try {
        database.query(QueryOptions(columns = arrayOf("_id"), selection = "data_type=$dataType"), clazz)?.size ?: 0
    } catch (e: Exception) {
        0
    }

    override fun removeEvents(events: List<PackedEvent>): Int = events.groupBy { it.javaClass }.entries.sumOf { (clazz, rows) ->
        database.delete("_id IN (${rows.joinToString(",") { it._id.toString() }})", clazz)
    }

    override fun updateEventCacheStatus(ids: List<Long>, eventCacheStatus: Int, dataType: Int, clazz: Class<out PackedEvent>): Int {
        if (ids.isEmpty()) return 0
        val values = ContentValues().apply {
            put("event_cache_status", eventCacheStatus)
            put("data_type", dataType)
        }
        return database.update(values, "_id IN (${ids.joinToString(",")})", clazz)
    }

    companion object {
        private const val TAG = "TrackDataDbDao"
    }
}
