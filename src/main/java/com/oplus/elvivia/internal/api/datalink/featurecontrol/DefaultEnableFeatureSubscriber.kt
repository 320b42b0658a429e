/*
 * Subscriber that listens on a fixed union of collector, AI ability and numbered event codes and
 * always reports itself enabled.
 */
package com.oplus.elvivia.internal.api.datalink.featurecontrol

import com.oplus.elvivia.internal.api.datalink.skeleton.subscriber.AbstractSubscriber
import com.oplus.elvivia.internal.api.datalink.utils.DataLinkEvent

class DefaultEnableFeatureSubscriber : AbstractSubscriber() {

    companion object {
        private val DEFAULT_SUBSCRIBE_EVENTS = listOf(
            302, 311, 317, 320, 304, 321, 330, 322, 331, 333, 337,
            338, 326, 301, 316, 339
        )

        private val EXTRA_SUBSCRIBE_EVENTS = listOf(
            401, 402, 403, 404, 405, 406, 407, 408, 409, 410
        )
    }

    /**
     * Builds a new list on each call, with duplicates kept.
     */
    override fun getSubscribeEvents(): List<Int> {
        return mutableListOf<Int>().apply {
            addAll(DataLinkEvent.COLLECTOR_EVENTS)
            addAll(DataLinkEvent.AI_ABILITY_EVENTS)
            addAll(DEFAULT_SUBSCRIBE_EVENTS)
            addAll(EXTRA_SUBSCRIBE_EVENTS)
        }
    }
    override fun getIdentifier(): String = "DefaultEnableFeatureSubscriber"
    fun init() = subscriberInit()
    /**
     * Reports true whatever events arrive.
     */
    public override fun isEnabled(): Boolean = true
}
