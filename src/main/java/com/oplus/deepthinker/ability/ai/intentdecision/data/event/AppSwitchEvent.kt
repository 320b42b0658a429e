/*
 * Immutable record of a switch to an app, identified only by packageName alongside the RawEvent
 * eventType and timeStamp.
 */
package com.oplus.deepthinker.ability.ai.intentdecision.data.event

import com.oplus.deepthinker.ability.ai.intentdecision.data.event.base.RawEvent

data class AppSwitchEvent(override val eventType: Int, override val timeStamp: Long, val packageName: String) : RawEvent() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppSwitchEvent) return false

        if (eventType != other.eventType) return false
        if (timeStamp != other.timeStamp) return false
        if (packageName != other.packageName) return false

        return true
    }

    /**
     * timeStamp is a Long, so its hash folds its upper and lower 32 bits; for example eventType 2
     * and timeStamp 0 leave 62, which is multiplied by 31 once more before the name's hash is
     * added.
     */
    override fun hashCode(): Int {
        var result = eventType.hashCode()
        result = 31 * result + timeStamp.hashCode()
        result = 31 * result + packageName.hashCode()
        return result
    }

    override fun toString(): String {
        return "AppSwitchEvent(eventType=$eventType, timeStamp=$timeStamp, packageName=$packageName)"
    }

    companion object {
        private const val serialVersionUID = 1L
    }
}
