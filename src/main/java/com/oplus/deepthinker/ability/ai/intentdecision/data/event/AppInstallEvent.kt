/*
 * Immutable record of a package install change, made of eventType, timeStamp, packageName and
 * installStatus; two events are equal only when all four match, and hashCode folds the same four
 * fields so equal events hash alike.
 */
package com.oplus.deepthinker.ability.ai.intentdecision.data.event

import com.oplus.deepthinker.ability.ai.intentdecision.data.event.base.RawEvent

data class AppInstallEvent(override val eventType: Int, override val timeStamp: Long, val packageName: String, val installStatus: Int) : RawEvent() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppInstallEvent) return false

        if (eventType != other.eventType) return false
        if (timeStamp != other.timeStamp) return false
        // Strings compare by content, so separately built names with the same text still count as
        // equal.
        if (packageName != other.packageName) return false
        if (installStatus != other.installStatus) return false

        return true
    }

    override fun hashCode(): Int {
        var result = eventType.hashCode()
        result = 31 * result + timeStamp.hashCode()
        result = 31 * result + packageName.hashCode()
        result = 31 * result + installStatus.hashCode()
        return result
    }

    override fun toString(): String {
        return "AppInstallEvent(eventType=$eventType, timeStamp=$timeStamp, packageName=$packageName, installStatus=$installStatus)"
    }

    companion object {
        private const val serialVersionUID = 1L
    }
}
