/*
 * Immutable record holding eventType, timeStamp and a poiType that defaults to -1; equality and
 * hashing use all three fields.
 */
package com.oplus.deepthinker.ability.ai.intentdecision.data.event

import com.oplus.deepthinker.ability.ai.intentdecision.data.event.base.RawEvent

data class LocationPoiFieldEvent(
    override val eventType: Int,
    override val timeStamp: Long,
    val poiType: Int = -1
) : RawEvent() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocationPoiFieldEvent) return false

        if (eventType != other.eventType) return false
        if (timeStamp != other.timeStamp) return false
        if (poiType != other.poiType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = eventType.hashCode()
        result = 31 * result + timeStamp.hashCode()
        // With eventType 1, timeStamp 0 and the default poiType -1, the hash runs 1, 31, then 960.
        result = 31 * result + poiType.hashCode()
        return result
    }

    override fun toString(): String {
        return "LocationPoiFieldEvent(eventType=$eventType, timeStamp=$timeStamp, poiType=$poiType)"
    }

    companion object {
        /**
         * Pinned so serialized forms keep the same version tag.
         */
        private const val serialVersionUID = 1L
    }
}
