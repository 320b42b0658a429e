/*
 * Routes data-link events between publishers and subscribers through a single background message
 * thread, keyed by integer event id. Public calls such as subscribe, unSubscribe,
 * registerPublisher, publish and notifySubscriberStateChangeEx only queue messages. The handler
 * then changes the event-to-publisher and event-to-subscriber tables in the order the messages
 * were sent, and delivers Bundle or Boolean state values to subscriber listeners. The handler also
 * switches each publisher's smart-shutdown state as subscribers come, go, enable or disable. A
 * delayed check waits for the queue to drain, shuts down publishers with no enabled subscribers,
 * and then posts a DataLinkFinishedEvent.
 */
package com.oplus.elvivia.internal.api.datalink.skeleton.scheduler

import android.os.Bundle
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.util.SparseArray
import com.oplus.elvivia.internal.api.datalink.skeleton.publisher.IPublisher
import com.oplus.elvivia.internal.api.datalink.skeleton.subscriber.DynamicSubscriber
import com.oplus.elvivia.internal.api.datalink.skeleton.subscriber.ISubscriber
import com.oplus.elvivia.internal.api.datalink.utils.DataLinkEvent
import com.oplus.elvivia.internal.api.datalink.utils.DataLinkFinishedEvent
import com.oplus.elvivia.internal.api.datalink.utils.PermissionManager
import com.oplus.deepthinker.internal.api.eventbus.EventManager
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.work.NamedHandler

/**
 * Single process-wide instance: the constructor is private and getInstance hands out one lazily
 * created object, so every caller shares the same tables and handler thread.
 */
class SchedulerManager private constructor() {

    /** ***************************************************
     * inner handler
     */
    private val looper: Looper = HandlerThread("SchedulerManager").apply { start() }.looper

    /**
     * Event id to the set of its subscribers. Unsubscribing can leave an empty set under the key,
     * and that still counts as present for indexOfKey.
     */
    private val subscribersByEvent = SparseArray<MutableSet<ISubscriber>>()

    /**
     * Event id to its single publisher. MSG_REG_PUBLISHER keeps the first one accepted and never
     * replaces it.
     */
    private val publishersByEvent = SparseArray<IPublisher>()

    /**
     * Dynamic subscribers keyed by identifier. Caller threads and the handler thread both touch
     * this map, so every access locks on it.
     */
    private val dynamicSubscribers = HashMap<String, DynamicSubscriber>()

    /**
     * Built on first use as the union of the DataLinkEvent groups plus one extra id. addEvent can
     * grow it later.
     */
    private val availableEvents by lazy {
        mutableSetOf<Int>().apply {
            addAll(DataLinkEvent.COLLECTOR_EVENTS)
            addAll(DataLinkEvent.AI_ABILITY_EVENTS)
            addAll(DataLinkEvent.USER_PROFILE_LABEL_EVENTS)
            addAll(DataLinkEvent.ASSOCIATION_MINING_EVENTS)
            add(10000)
        }
    }

    /**
     * Runs every message on the looper thread, so the publisher and subscriber tables change one
     * message at a time, in the order the messages were sent.
     */
    private val handler = object : NamedHandler("SchedulerManager", looper) {
        override fun onHandleMessage(msg: Message) {
            when (msg.what) {
                MSG_ADD -> {
                    val event = msg.arg1
                    // Checked again here because addEvent can change the set between the caller's
                    // check and this message being handled.
                    if (!checkEventAvailable(event)) {
                        OplusLog.d(TAG, "subscribe unsupported event:$msg")
                        return
                    }
                    val subscriber = msg.obj as ISubscriber
                    val publisher = publishersByEvent[event]
                    // si can't subscribe pi, otherwise can cause interdependence
                    if (publisher is ISubscriber && subscriber is IPublisher) {
                        // Blocks a two-way dependency. Example: publisher P owns event 5 and is
                        // also a subscriber, and S publishes event 7. If P already sits in the
                        // subscribers of 7, then S subscribing to 5 is rejected.
                        val dependedEvents = subscribersByEvent[subscriber.getPublishEvent()]
                        if (null != dependedEvents && dependedEvents.contains(publisher)) {
                            OplusLog.e(
                                TAG,
                                "interdependence occur when ${subscriber.getIdentifier()} subscribe event:$event, please check it!!"
                            )
                            return
                        }
                    }
                    // Subscriber sets do not hold duplicates, so subscribing the same subscriber
                    // to the same event twice leaves one entry.
                    if (subscribersByEvent.indexOfKey(event) >= 0) {
                        subscribersByEvent[event].add(subscriber)
                    } else {
                        subscribersByEvent.put(event, mutableSetOf(subscriber))
                    }
                    OplusLog.d(
                        TAG,
                        "${subscriber.getIdentifier()} subscribe event:$event"
                    )
                    // to filter enable/disable dynamic subscriber
                    if (subscriber is DynamicSubscriber && synchronized(dynamicSubscribers) { dynamicSubscribers.putIfAbsent(subscriber.getIdentifier(), subscriber) == null }) {
                        // Reached only the first time this identifier is recorded, because
                        // putIfAbsent returns null only then. The publisher then replays what it
                        // already published to the newcomer through publishExistEvent.
                        if (subscriber.isEnabled()) {
                            // enabled subscriber, turn off smart shutdown of the publisher
                            publisher?.modifySmartShutdownState(false)
                        }
                    }
                    // si subscribed after pi enabled if events was published
                    publisher?.publishExistEvent(subscriber)
                }
                MSG_REMOVE -> {
                    val event = msg.arg1
                    val subscriber = msg.obj as ISubscriber
                    // An event with no entry was never subscribed, so there is nothing to remove
                    // and the call is only logged.
                    if (subscribersByEvent.indexOfKey(event) >= 0) {
                        OplusLog.d(
                            TAG,
                            "${subscriber.getIdentifier()} unsubscribe event:$event"
                        )
                        subscribersByEvent[event].remove(subscriber)
                        // The emptied set stays in the table. The publisher is told to smart
                        // shutdown as soon as its last subscriber leaves.
                        if (subscribersByEvent[event].isEmpty()) {
                            val publisher = publishersByEvent[event]
                            OplusLog.d(
                                TAG,
                                "event:$event has no subscriber! smart shutdown publisher:${publisher?.getIdentifier()}"
                            )
                            publishersByEvent[event]?.modifySmartShutdownState(true)
                        }

                        if (subscriber is DynamicSubscriber) {
                            // If the dynamic subscriber is still in any other event's set, the
                            // handler returns here and the identifier stays in dynamicSubscribers.
                            // It is dropped only when its last event goes.
                            for (index in 0 until subscribersByEvent.size()) {
                                val si = subscribersByEvent.valueAt(index)
                                if (si.contains(subscriber)) {
                                    return
                                }
                            }
                            synchronized(dynamicSubscribers) { dynamicSubscribers.remove(subscriber.getIdentifier()) }
                        }
                    } else {
                        OplusLog.d(
                            TAG,
                            "unsubscribe unsupported event:$msg"
                        )
                    }
                }
                MSG_PUB -> {
                    val event = msg.arg1
                    val dataType = msg.arg2
                    // The keys "publisher", "content" and optionally "subscriber" are the ones
                    // filled by the build*Map helpers below.
                    val data = msg.obj as HashMap<String, Any>
                    val incomePublisher = data["publisher"] as IPublisher
                    val subscriber = if (data.containsKey("subscriber")) {
                        data["subscriber"] as ISubscriber
                    } else {
                        null
                    }
                    // Data is accepted only from the publisher registered for this event. Anything
                    // else is logged and dropped.
                    if (incomePublisher == publishersByEvent[event]) {
                        when (dataType) {
                            BUNDLE -> {
                                val content = data["content"] as Bundle
                                // PI publish data
                                if (null != subscriber) {
                                    // The subscriber key exists only for the self-subscribe
                                    // publish overloads. Those deliver to that one subscriber
                                    // instead of the whole set.
                                    dispatchBundleToSubscriber(event, content, subscriber)
                                } else {
                                    dispatchBundleToSubscribers(event, content)
                                }
                            }
                            STATE -> {
                                val content = data["content"] as Boolean
                                // PI change his state
                                if (null != subscriber) {
                                    dispatchStateToSubscriber(event, content, subscriber)
                                } else {
                                    dispatchStateToSubscribers(event, content)
                                }
                            }
                        }
                    } else {
                        OplusLog.w(TAG, "publisher wrong!")
                    }
                }
                MSG_REG_PUBLISHER -> {
                    val event = msg.arg1
                    val incomePublisher = msg.obj as IPublisher
                    // The first registration that passes the permission check wins. A duplicate
                    // and a denied publisher both end up in this warning branch.
                    if (publishersByEvent.indexOfKey(event) < 0 && checkPublisherPermission(
                            event,
                            incomePublisher
                        )
                    ) {
                        publishersByEvent.put(event, incomePublisher)
                    } else {
                        OplusLog.w(
                            TAG,
                            "event:$event already has publisher, please check it!"
                        )
                    }
                }
                MSG_NOTIFY_STATE_CHANGE_EX -> {
                    val data = msg.obj as HashMap<String, Any?>
                    val subscriber = data["subscriber"] as ISubscriber
                    val enable = data["state"] as Boolean
                    // "content" is left out when no exclusions were passed, so a missing value
                    // turns into an empty list.
                    val exConfigPublishers = data["content"] as List<Int>? ?: listOf()
                    OplusLog.d(
                        TAG,
                        "subscriber:${subscriber.getIdentifier()} notify, state:$enable, exPublisher:$exConfigPublishers"
                    )
                    // Walks every event the notifying subscriber belongs to and decides each
                    // event's publisher separately.
                    for (index in 0 until subscribersByEvent.size()) {
                        val event = subscribersByEvent.keyAt(index)
                        val subscribers = subscribersByEvent.valueAt(index)
                        if (subscribers.contains(subscriber)) {
                            val smartShutdown = if (enable) {
                                false
                            } else {
                                // On disable, shutdown happens only if no subscriber of the event
                                // is still enabled. Example: A disables while B stays enabled, so
                                // none() is false and the publisher is left running.
                                subscribers.none { it.isEnabled() }
                            }
                            // enable closes smart shutdown, disable opens it once all subscribers are disabled;
                            // publishers of excluded events are left untouched
                            if (smartShutdown && !exConfigPublishers.contains(event)) {
                                // Events listed in exConfigPublishers never reach either branch,
                                // so their publishers keep whatever state they had.
                                publishersByEvent[event]?.modifySmartShutdownState(true)
                                OplusLog.d(
                                    TAG,
                                    "event:$event,publisher:${publishersByEvent[event]?.getIdentifier()},should smart shutdown"
                                )
                            } else if (enable && !exConfigPublishers.contains(event)) {
                                OplusLog.d(
                                    TAG,
                                    "event:$event,publisher:${publishersByEvent[event]?.getIdentifier()},shouldn't smart shutdown"
                                )
                                publishersByEvent[event]?.modifySmartShutdownState(false)
                            }
                        }
                    }
                }
                else -> {
                    OplusLog.d(TAG, "unknown msg:$msg")
                }
            }
        }
    }

    /** ***************************************************
     * edge proxy
     */
    fun capability() = availableEvents.toList()

    /**
     * edge changed the publisher state
     */
    fun publish(event: Int, state: Boolean, publisher: IPublisher) {
        // State and Bundle publishes share MSG_PUB. arg2 (STATE or BUNDLE) tells the handler how
        // to cast "content".
        val data = buildStateMap(state, publisher)
        val msg = handler.obtainMessage(MSG_PUB, event, STATE, data)
        msg.sendToTarget()
    }

    /**
     * edge published
     */
    fun publish(event: Int, value: Bundle, publisher: IPublisher) {
        val data = buildBundleMap(value, publisher)
        val msg = handler.obtainMessage(MSG_PUB, event, BUNDLE, data)
        msg.sendToTarget()
    }

    /** ***************************************************
     * em proxy
     */
    fun checkEventAvailable(event: Int) = availableEvents.contains(event)

    /**
     * Locks on the set itself while adding. checkEventAvailable reads it without that lock.
     */
    fun addEvent(event: Int) = synchronized(availableEvents) { availableEvents.add(event) }

    /**
     * Reads the publisher table directly on the caller's thread rather than through a message. It
     * gives 1 for an enabled publisher, and -1 for a disabled or missing one.
     */
    fun availableState(event: Int, cmd: String?): Int {
        val publisher = publishersByEvent[event] ?: return -1
        return if (publisher.isEnabled()) {
            1
        } else {
            -1
        }
    }

    fun registerPublisher(event: Int, publisher: IPublisher) {
        // Goes through the handler so registration is ordered with the subscribe and publish
        // messages already queued.
        val msg = handler.obtainMessage(MSG_REG_PUBLISHER, event, 0, publisher)
        msg.sendToTarget()
    }

    fun subscribe(event: Int, subscriber: ISubscriber) {
        // Unsupported events are rejected before queuing. The handler checks the same thing again
        // when the message runs.
        if (!checkEventAvailable(event)) {
            OplusLog.w(
                TAG,
                "event:$event not supported, can't be subscribed!"
            )
            return
        }
        val msg = handler.obtainMessage(MSG_ADD, event, 0, subscriber)
        msg.sendToTarget()
    }

    fun subscribe(events: List<Int>, subscriber: ISubscriber?) {
        // A null subscriber makes this a no-op, which the dynamic API relies on.
        subscriber?.let {
            events.forEach { event ->
                subscribe(event, it)
            }
        }
    }

    fun unSubscribe(events: List<Int>, subscriber: ISubscriber?) {
        subscriber?.let {
            events.forEach { event ->
                unSubscribe(event, it)
            }
        }
    }

    fun unSubscribe(event: Int, subscriber: ISubscriber) {
        // Events outside availableEvents are ignored without any log.
        if (checkEventAvailable(event)) {
            val msg = handler.obtainMessage(MSG_REMOVE, event, 0, subscriber)
            msg.sendToTarget()
        }
    }

    /**
     * Direct read, without going through the handler, so it sees whatever the table holds right
     * now.
     */
    fun getPublisher(event: Int) = publishersByEvent[event]

    /**
     * Runs on the handler thread through runPublisherCheck, so it never overlaps a message being
     * handled.
     */
    private fun checkPublisherState() {
        // While subscribe, publish or registration messages are still queued, the check is pushed
        // back another DELAY_CHECK_TIME instead of judging a half-built table.
        if (hasPendingMessages()) {
            OplusLog.d(
                TAG,
                "the handler still has pending message, delay check publisher state!"
            )
            delayCheck()
            return
        }
        OplusLog.d(TAG, "start check publisher state")
        // Looks only at events that have a publisher. Subscribers waiting on an event with no
        // publisher are skipped.
        for (index in 0 until publishersByEvent.size()) {
            val event = publishersByEvent.keyAt(index)
            val publisher = publishersByEvent.valueAt(index)
            val subscribers = subscribersByEvent[event]
            if (null != subscribers) {
                // An empty set, left behind after the last unsubscribe, also gives true here and
                // shuts the publisher down.
                val allDisable = subscribers.none { it.isEnabled() }
                if (allDisable) {
                    OplusLog.d(
                        TAG,
                        "subscribers of event:$event all disabled, smart shutdown the publisher:${publisher.getIdentifier()}"
                    )
                    publisher.modifySmartShutdownState(true)
                }
            } else {
                OplusLog.d(
                    TAG,
                    "event:$event has no subscriber, smart shutdown the publisher:${publisher.getIdentifier()}"
                )
                publisher.modifySmartShutdownState(true)
            }
        }
        // Posted only after a check that ran to the end. A check that was pushed back does not
        // post it.
        EventManager.postEvent(DataLinkFinishedEvent())
    }

    private fun dispatchBundleToSubscribers(event: Int, bundle: Bundle) {
        OplusLog.d(
            TAG,
            "dispatchEvent event:$event, data:$bundle"
        )
        // An event with no subscriber set delivers nothing. Subscribers whose listener is null are
        // skipped.
        subscribersByEvent[event]?.forEach {
            it.getListener()?.onchange(event, bundle)
        }
    }

    private fun dispatchBundleToSubscriber(event: Int, bundle: Bundle, subscriber: ISubscriber) {
        OplusLog.d(
            TAG,
            "dispatchEvent event:$event,data:$bundle,subscriber:${subscriber.getIdentifier()}"
        )
        // Delivers to the given subscriber even when it is not in the event's set.
        subscriber.getListener()?.onchange(event, bundle)
    }

    private fun dispatchStateToSubscribers(event: Int, enable: Boolean) {
        OplusLog.d(
            TAG,
            "dispatchEvent event:$event, enable:$enable"
        )
        subscribersByEvent[event]?.forEach {
            it.getListener()?.onchange(event, enable)
        }
    }

    private fun dispatchStateToSubscriber(event: Int, enable: Boolean, subscriber: ISubscriber) {
        OplusLog.d(
            TAG,
            "dispatchEvent event:$event,enable:$enable,subscriber:${subscriber.getIdentifier()}"
        )
        subscriber.getListener()?.onchange(event, enable)
    }

    fun delayCheck() {
        // Schedules at most one pending check. Repeated calls before it runs do not stack up more
        // runnables.
        if (!handler.hasCallbacks(runPublisherCheck)) {
            handler.postDelayed(runPublisherCheck, DELAY_CHECK_TIME)
        }
    }

    /**
     * A single Runnable instance, so hasCallbacks in delayCheck can find it by identity.
     */
    private val runPublisherCheck = Runnable {
        checkPublisherState()
    }

    private fun checkPublisherPermission(event: Int, incomePublisher: IPublisher): Boolean {
        return if (checkEventAvailable(event)) {
            // The event must be available before PermissionManager is asked about the publisher's
            // identifier.
            PermissionManager.permissionCheck(event, incomePublisher.getIdentifier())
        } else {
            OplusLog.w(TAG, "event:$event not available!")
            false
        }
    }

    fun dump() {
        val stringBuilder = StringBuilder()
        stringBuilder.append("------------------ dump start ----------------\n")
        stringBuilder.append("available events:$availableEvents\n")
        // Lists only events that have a publisher, splitting each event's subscribers into enabled
        // and disabled identifiers. The result goes to the debug log, not to a return value.
        for (index in 0 until publishersByEvent.size()) {
            val event = publishersByEvent.keyAt(index)
            val publisher = publishersByEvent[event]
            val subscribers = subscribersByEvent[event]
            val enableIds = mutableListOf<String?>()
            val disableIds = mutableListOf<String?>()
            if (null != subscribers) {
                subscribers.forEach {
                    if (it.isEnabled()) {
                        enableIds.add(it.getIdentifier())
                    } else {
                        disableIds.add(it.getIdentifier())
                    }
                }
                stringBuilder.append(
                    "event:$event, publisher:${publisher.getIdentifier()}|${publisher.isEnabled()}" +
                            ",enable subscribers:$enableIds, disable subscribers:$disableIds\n"
                )
            } else {
                stringBuilder.append(
                    "event:$event, publisher:${publisher.getIdentifier()}|${publisher.isEnabled()}, no subscribers!\n"
                )
            }
        }
        stringBuilder.append("------------------  dump  end ----------------")
        OplusLog.d(TAG, "dump:\n$stringBuilder")
    }

    /**
     * Counts only the five scheduler message codes. These are the queued work that could still
     * change the tables.
     */
    private fun hasPendingMessages(): Boolean {
        val list = mutableListOf<Int>()
        list.add(MSG_ADD)
        list.add(MSG_REMOVE)
        list.add(MSG_PUB)
        list.add(MSG_REG_PUBLISHER)
        list.add(MSG_NOTIFY_STATE_CHANGE_EX)
        list.forEach {
            if (handler.hasMessages(it)) {
                return true
            }
        }
        return false
    }

    /**
     * dynamic subscriber api
     */
    fun dynamicSubscribe(identifier: String, events: List<Int>) {
        // Reuses the known instance for this identifier or creates a new one. A new instance
        // enters dynamicSubscribers only when the handler processes its MSG_ADD.
        val ds = synchronized(dynamicSubscribers) {
            if (!dynamicSubscribers.containsKey(identifier)) {
                DynamicSubscriber(identifier)
            } else {
                dynamicSubscribers[identifier]
            }
        }
        subscribe(events, ds)
        // The subscribe messages are already queued before this call, so the new subscriber is in
        // its event sets before any state-change message this queues.
        ds?.notifySubscriberStateChangeEx(true)
    }

    fun dynamicUnSubscribe(identifier: String, events: List<Int>) {
        val ds = synchronized(dynamicSubscribers) {
            dynamicSubscribers[identifier]
        }
        // An unknown identifier does nothing, including one whose subscribe messages have not been
        // handled yet.
        if (null != ds) {
            unSubscribe(events, ds)
        }
    }

    fun notifySubscriberStateChangeEx(
        subscriber: ISubscriber,
        enable: Boolean,
        exConfigPublishers: List<Int>?
    ) {
        val data = HashMap<String, Any>()
        data["subscriber"] = subscriber
        data["state"] = enable
        // "content" is added only when a list is given. The handler reads its absence as no
        // exclusions.
        if (null != exConfigPublishers) {
            data["content"] = exConfigPublishers
        }
        handler.obtainMessage(MSG_NOTIFY_STATE_CHANGE_EX, data).sendToTarget()
    }

    /**
     * Builds the payload for MSG_PUB. The keys must match what the handler reads.
     */
    private fun buildBundleMap(bundle: Bundle, publisher: IPublisher): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        map["content"] = bundle
        map["publisher"] = publisher
        return map
    }

    private fun buildBundleMapWithSubscriber(
        bundle: Bundle,
        publisher: IPublisher,
        subscriber: ISubscriber
    ): HashMap<String, Any> {
        // Adds the single target subscriber, so the handler delivers only to it.
        return buildBundleMap(bundle, publisher).apply {
            put("subscriber", subscriber)
        }
    }

    private fun buildStateMapWithSubscriber(
        status: Boolean,
        publisher: IPublisher,
        subscriber: ISubscriber
    ): HashMap<String, Any> {
        return buildStateMap(status, publisher).apply {
            put("subscriber", subscriber)
        }
    }

    private fun buildStateMap(status: Boolean, publisher: IPublisher): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        map["content"] = status
        map["publisher"] = publisher
        return map
    }

    /**
     * @only use for self-subscribe
     */
    fun publish(event: Int, state: Boolean, publisher: IPublisher, subscriber: ISubscriber) {
        val data = buildStateMapWithSubscriber(state, publisher, subscriber)
        val msg = handler.obtainMessage(MSG_PUB, event, STATE, data)
        msg.sendToTarget()
    }

    /**
     * @only use for self-subscribe
     */
    fun publish(event: Int, value: Bundle, publisher: IPublisher, subscriber: ISubscriber) {
        val data = buildBundleMapWithSubscriber(value, publisher, subscriber)
        val msg = handler.obtainMessage(MSG_PUB, event, BUNDLE, data)
        msg.sendToTarget()
    }

    companion object {
        private const val TAG = "SchedulerManager"
        /**
         * lazy gives thread-safe, one-time creation of the instance by default.
         */
        private val instanceInternal: Lazy<SchedulerManager> = lazy { SchedulerManager() }
        @JvmStatic
        fun getInstance(): SchedulerManager = instanceInternal.value

        /** ***************************************************
         * Event schedule message define
         */
        // Subscribe opt
        private const val MSG_ADD = 0x0000

        // Unsubscribe opt
        private const val MSG_REMOVE = 0x0001

        // Publish opt
        private const val MSG_PUB = 0x0002

        // Publisher register opt
        private const val MSG_REG_PUBLISHER = 0x0003

        // Subscriber state changed opt
        private const val MSG_NOTIFY_STATE_CHANGE_EX = 0x0004

        /**
         * Delay in milliseconds between publisher-state checks, also used when a check is pushed
         * back.
         */
        private const val DELAY_CHECK_TIME = 5 * 1000L

        // Publish data type defines
        private const val BUNDLE = 0x0001
        /**
         * Values carried in arg2 of MSG_PUB to choose between Bundle and Boolean content.
         */
        private const val STATE = 0x0000
    }
}
