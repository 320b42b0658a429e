/*
 * Keeps a registry that maps business ids to sets of subscribers, filled from event configs and
 * used to pass events on. addSubscriber reads the integer list under the
 * appRecommendSubscriberList key of each sub-event's extra Bundle and registers one
 * AppRecommendSubscriberImpl for that fingerprint under each accepted id. removeObservers later
 * drops those subscribers by fingerprint. notifySubscribers hands an event, with the shared event
 * fountain context, to every subscriber stored under its business id.
 */
package com.oplus.deepthinker.ability.ai.eventassociation.recognizer.subject

import android.os.Bundle
import android.util.ArraySet
import android.util.SparseArray
import app.recommend.subscriber.AppRecommendSubscriberImpl
import app.recommend.subscriber.EventFountainSubscriber
import com.oplus.elvivia.ability.ai.eventassociation.data.CandidatesUnderCondition
import com.oplus.elvivia.internal.api.datalink.utils.DataLinkEvent
import com.oplus.deepthinker.internal.api.eventfountain.IEventFountainContext
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventConfig
import entity.BaseEntity

/**
 * Used to manage the subscriber information of events
 */
class SubscribersImpl(private val eventFountainContext: IEventFountainContext) : Subscribers {
    /**
     * Keys are business ids from DataLinkEvent.ASSOCIATION_MINING_EVENTS. A key is created only by
     * addBusinessIds and is never removed, so its set may end up empty.
     */
    private val subscribersByBusinessId = SparseArray<MutableSet<EventFountainSubscriber>>()

    override fun addSubscriber(fingerprint: String, eventConfig: EventConfig): Int {
        for (subEvent in eventConfig.eventSet) {
            // A sub-event without extras ends the whole call with 16, and any sub-events after it
            // are not looked at.
            val extra = subEvent.extra ?: run {
                OplusLog.w(TAG, "addSubscriber : extraInfo is null")
                return 16
            }
            extra.keySet().forEach {
                when (it) {
                    "appRecommendSubscriberList" -> {
                        val subscribeIds = extra.getIntegerArrayList(
                                "appRecommendSubscriberList")
                        // Only a 64 result stops the loop. Other keys in extras are ignored.
                        if (addBusinessIds(subscribeIds, fingerprint)
                                == 64) {
                            return 64
                        }
                    }
                }
            }
        }
        return 1
    }

    /**
     * Returns 64 for a null list or at the first id outside the association mining events. Ids
     * before that one stay registered: for the list [a, x, b] with x rejected, only a is added.
     */
    private fun addBusinessIds(subscribeIds: List<Int>?, fingerprint: String): Int {
        if (subscribeIds == null) {
            OplusLog.w(TAG, "addBusinessIds : parameter is empty ")
            return 64
        }
        subscribeIds.forEach {
            if (it in DataLinkEvent.ASSOCIATION_MINING_EVENTS) {
                val subscribers = subscribersByBusinessId.get(it)
                        ?: ArraySet<EventFountainSubscriber>()
                subscribers.add(AppRecommendSubscriberImpl(fingerprint))
                subscribersByBusinessId.put(it, subscribers)
            } else {
                return 64
            }
        }
        return 1
    }

    /**
     * Removes matching subscribers from every set but keeps the keys, so the logged size counts
     * business ids, not subscribers.
     */
    override fun removeObservers(fingerprint: String) {
        for (i in 0 until subscribersByBusinessId.size()) {
            val subscribers = subscribersByBusinessId.valueAt(i)
            subscribers.removeIf {
                it.getFingerprint() == fingerprint
            }
        }
        OplusLog.i(TAG, "removerObserver: ${subscribersByBusinessId.size()}")
    }

    override fun dump(): String {
        return subscribersByBusinessId.toString()
    }

    override fun notifySubscribers(
        businessId: Int,
        candidates: List<CandidatesUnderCondition>?,
        eventContext: Bundle,
        events: List<BaseEntity>
    ) {
        val config = subscribersByBusinessId
        // Keys are never removed, so this is true only before any id has been registered.
        if (config.size() == 0) {
            OplusLog.i(TAG, "notifySubscriberForAppRecommend: " +
                    "mAppRecommendConfig is not initialized")
            return
        }
        val subscribers = config.get(businessId)
        if (subscribers != null && subscribers.isNotEmpty()) {
            subscribers.forEach {
                it.notifySubscriber(eventFountainContext, businessId, candidates, eventContext,
                        events)
            }
        }
    }

    companion object {
        private const val TAG: String = "SubscribersImpl"
    }
}
