package com.oplus.deepthinker.ability.ai.intentdecision.data.event.base

import java.io.Serializable

/**
 * Base of the events kept in the raw event states: each has its EventPacket type code and time.
 */
abstract class RawEvent : Serializable {
    abstract val eventType: Int
    abstract val timeStamp: Long
}
