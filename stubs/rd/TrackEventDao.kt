/*
 * Stand-in for the NearX track SDK's event store interface: rows of the five event tables.
 */
package rd

import sd.PackedEvent

interface TrackEventDao {
    /** Stores the events; the number stored, or -1 when storing failed. */
    fun insertEvents(events: List<PackedEvent>): Int

    /** Up to [limit] rows of [clazz] from id [startId] on, with the given cache status. */
    fun queryEvents(startId: Long, limit: Int, eventCacheStatus: Int, clazz: Class<out PackedEvent>): List<PackedEvent>?

    /** As queryEvents, of one data type. */
    fun queryEventsByDataType(startId: Long, limit: Int, dataType: Int, eventCacheStatus: Int, clazz: Class<out PackedEvent>): List<PackedEvent>?

    fun queryEventCount(dataType: Int, clazz: Class<out PackedEvent>): Int

    fun removeEvents(events: List<PackedEvent>): Int

    fun updateEventCacheStatus(ids: List<Long>, eventCacheStatus: Int, dataType: Int, clazz: Class<out PackedEvent>): Int
}
