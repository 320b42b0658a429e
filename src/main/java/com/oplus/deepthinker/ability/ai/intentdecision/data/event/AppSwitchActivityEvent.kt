/*
 * Immutable record of a switch to a named activity within a package, holding eventType, timeStamp,
 * packageName and activityName; equals, hashCode and toString all use these four fields in that
 * order.
 */
package com.oplus.deepthinker.ability.ai.intentdecision.data.event

import com.oplus.deepthinker.ability.ai.intentdecision.data.event.base.RawEvent

data class AppSwitchActivityEvent(
    override val eventType: Int,
    override val timeStamp: Long,
    val packageName: String,
    val activityName: String
) : RawEvent() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppSwitchActivityEvent) return false

        if (eventType != other.eventType) return false
        if (timeStamp != other.timeStamp) return false
        if (packageName != other.packageName) return false
        if (activityName != other.activityName) return false

        return true
    }

    /**
     * Field order matters here: swapping the packageName and activityName values changes the
     * result, though such events already differ in equals.
     */
    override fun hashCode(): Int {
        var result = eventType.hashCode()
        result = 31 * result + timeStamp.hashCode()
        result = 31 * result + packageName.hashCode()
        result = 31 * result + activityName.hashCode()
        return result
    }

    override fun toString(): String {
        return "AppSwitchActivityEvent(eventType=$eventType, timeStamp=$timeStamp, packageName=$packageName, activityName=$activityName)"
    }

    companion object {
        private const val serialVersionUID = 1L
    }
}
