package com.oplus.deepthinker.ability.ai.eventassociation.recognizer.subject

import android.os.Bundle
import com.oplus.elvivia.ability.ai.eventassociation.data.CandidatesUnderCondition
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventConfig
import entity.BaseEntity

/**
 * Used to manage the subscriber information of events
 */
interface Subscribers {
    /**
     * add the subscriber information of events
     */
    fun addSubscriber(fingerprint: String, eventConfig: EventConfig): Int

    /**
     * remove the subscriber information of events
     */
    fun removeObservers(traceId: String)

    /**
     * dump current observers
     */
    fun dump(): String

    /**
     * notify the subscriber of an event
     */
    fun notifySubscribers(
        businessId: Int,
        candidates: List<CandidatesUnderCondition>?,
        eventContext: Bundle,
        events: List<BaseEntity>
    )
}
