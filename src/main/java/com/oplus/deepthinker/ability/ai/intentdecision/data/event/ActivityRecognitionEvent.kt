/*
 * Immutable record of one activity-recognition reading, carrying the RawEvent eventType and
 * timeStamp plus activityType and activityStatus; equality, hashing and printing cover all four
 * fields.
 */
package com.oplus.deepthinker.ability.ai.intentdecision.data.event

import com.oplus.deepthinker.ability.ai.intentdecision.data.event.base.RawEvent

data class ActivityRecognitionEvent(override val eventType: Int, override val timeStamp: Long, val activityType: Int, val activityStatus: Int) : RawEvent() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActivityRecognitionEvent) return false

        if (eventType != other.eventType) return false
        if (timeStamp != other.timeStamp) return false
        if (activityType != other.activityType) return false
        if (activityStatus != other.activityStatus) return false

        return true
    }

    override fun hashCode(): Int {
        // Standard 31-multiplier hash: eventType 1, timeStamp 0, activityType 2 and activityStatus
        // 3 give 1, 31, 963, then 29856.
        var result = eventType.hashCode()
        result = 31 * result + timeStamp.hashCode()
        result = 31 * result + activityType.hashCode()
        result = 31 * result + activityStatus.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActivityRecognitionEvent(eventType=$eventType, timeStamp=$timeStamp, activityType=$activityType, activityStatus=$activityStatus)"
    }

    companion object {
        /**
         * Fixed version number that Java serialization uses in place of a computed one.
         */
        private const val serialVersionUID = 1L
    }
}
