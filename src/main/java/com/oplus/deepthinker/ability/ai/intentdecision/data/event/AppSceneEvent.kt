/*
 * Immutable record of an app scene change with the RawEvent eventType and timeStamp plus sceneType
 * and sceneStatus, which default to -1 when not given.
 */
package com.oplus.deepthinker.ability.ai.intentdecision.data.event

import com.oplus.deepthinker.ability.ai.intentdecision.data.event.base.RawEvent

data class AppSceneEvent(
    override val eventType: Int,
    override val timeStamp: Long,
    val sceneType: Int = -1,
    val sceneStatus: Int = -1
) : RawEvent() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppSceneEvent) return false

        if (eventType != other.eventType) return false
        if (timeStamp != other.timeStamp) return false
        // Defaulted fields take part in equality like any other, so an event built without
        // sceneType never equals one given an explicit value other than -1.
        if (sceneType != other.sceneType) return false
        if (sceneStatus != other.sceneStatus) return false

        return true
    }

    override fun hashCode(): Int {
        var result = eventType.hashCode()
        result = 31 * result + timeStamp.hashCode()
        result = 31 * result + sceneType.hashCode()
        result = 31 * result + sceneStatus.hashCode()
        return result
    }

    override fun toString(): String {
        return "AppSceneEvent(eventType=$eventType, timeStamp=$timeStamp, sceneType=$sceneType, sceneStatus=$sceneStatus)"
    }

    companion object {
        private const val serialVersionUID = 1L
    }
}
