package services

import app.event.BaseEvent2

/** Stored events, read as event records. */
interface EventDao {
    fun getEventsBetweenTimes(eventTypes: Set<Int>, beginTime: Long, endTime: Long): List<BaseEvent2>
}
