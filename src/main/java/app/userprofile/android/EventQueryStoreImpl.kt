package app.userprofile.android

import android.content.Context
import app.event.BaseEvent2
import com.oplus.elvivia.pcshare.core.userprofile.dataengine.data.dao.EventDaoOpe
import services.EventDao

/**
 * Events of the proto store, converted to event records.
 */
class EventQueryStoreImpl(context: Context) : EventDao {
    private val eventDaoOpe = EventDaoOpe(context)

    override fun getEventsBetweenTimes(eventTypes: Set<Int>, beginTime: Long, endTime: Long): List<BaseEvent2> =
        eventDaoOpe.queryEventWithTimePeriod(eventTypes, beginTime, endTime)
}
