/*
 * Accumulates one package's events from a start time, keyed by getUniqueIdentity. The first event
 * for a key is stored as the entry itself, and later events with that key add their counts into
 * it.
 */
package com.oplus.elvivia.internal.api.track

class ApiTrackingEventStaCenter (
    val startCollectTime: Long = System.currentTimeMillis(),
    val staInfo: MutableMap<String, ApiTrackingEvent>
) {
    /**
     * The stored event's maps are mutated in place, so an event handed in first becomes the live
     * accumulator.
     */
    fun update(other: ApiTrackingEvent){
        val current = staInfo[other.getUniqueIdentity()]
        if (current != null) {
            current.updateStatistics(other)
        } else {
            staInfo[other.getUniqueIdentity()] = other
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApiTrackingEventStaCenter) return false

        if (startCollectTime != other.startCollectTime) return false
        if (staInfo != other.staInfo) return false

        return true
    }

    override fun hashCode(): Int {
        var result = startCollectTime.hashCode()
        result = 31 * result + staInfo.hashCode()
        return result
    }

    override fun toString(): String {
        return "ApiTrackingEventStaCenter(startCollectTime=$startCollectTime, staInfo=$staInfo)"
    }
}
