/*
 * Sends a publisher's events to every subscriber registered for its category, through a
 * process-wide singleton. publish validates the PublisherInfo, asks SubscriberManager for the
 * subscribers of that category, and starts one asynchronous task for each valid subscriber. That
 * task hands the events one by one to the subscriber's receiver. publish returns 16 for an invalid
 * publisher and 5003 when no one has subscribed. It returns 1 once delivery is scheduled, which
 * does not mean any receiver has run yet.
 */
package com.oplus.deepthinker.ability.ai.awareness.core.manager

import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.deepthinker.sdk.common.api.AsyncTasks
import com.oplus.deepthinker.sdk.common.tasks.OnExceptionListener
import app.query2.CapabilityEvent2
import publisher.PublisherInfo
import subscriber.SubscriberInfo

class PublisherManager private constructor() {
    fun publish(publisherInfo: PublisherInfo): Int {
        if (!publisherInfo.isValid()) {
            if (OplusLog.isLogOn()) {
                OplusLog.printW(TAG, "publish info is invalid: " + publisherInfo)
            }
            return 16
        }

        val list = SubscriberManager.getInstance().getSubscriberInfoByEventCategory(publisherInfo.category)
        if (list == null || list.isEmpty()) {
            if (OplusLog.isLogOn()) {
                OplusLog.printW(TAG, "subscriber list is empty, no need to publish")
            }
            return 5003
        }

        // Per-subscriber results are ignored, so invalid subscribers are skipped with a warning
        // and the call still returns 1.
        for (subscriber in list) {
            publishToSubscriber(publisherInfo, subscriber)
        }

        if (OplusLog.isLogOn()) {
            OplusLog.printI(TAG, "publish success for: " + publisherInfo)
        }
        return 1
    }

    private fun publishToSubscriber(publisherInfo: PublisherInfo, subscriberInfo: SubscriberInfo): Boolean {
        if (!subscriberInfo.isValid()) {
            if (OplusLog.isLogOn()) {
                OplusLog.printW(TAG, "publish failed, subscriber info is invalid: " + subscriberInfo)
            }
            return false
        } else {
            // Delivery runs asynchronously, so publish returns before any receiver is called;
            // exceptions the task reports go to PublishErrorListener, which only logs them.
            AsyncTasks.runAsync { dispatchToSubscriber(subscriberInfo, publisherInfo) }
                .addOnExceptionListener(PublishErrorListener())
            return true
        }
    }

    private fun dispatchToSubscriber(subscriberInfo: SubscriberInfo, publisherInfo: PublisherInfo) {
        // A subscriber without a receiver is skipped without a log entry.
        val receiver = subscriberInfo.eventReceiver ?: return

        // Locking on the receiver keeps two concurrent publish tasks from interleaving their
        // events at the same receiver; within one publish, events arrive in the iteration order of
        // events.
        synchronized(receiver) {
            val it: Iterator<*> = publisherInfo.events.iterator()

            while (it.hasNext()) {
                // Each element is cast to CapabilityEvent2, and any other element type throws
                // ClassCastException inside the task.
                receiver.onCapabilityEventReceive(it.next() as CapabilityEvent2<*>)
            }
        }
    }

    class PublishErrorListener : OnExceptionListener {
        override fun onException(exception: Exception) {
            OplusLog.e(TAG, "publishToSubscriber: publish exception = " + exception)
        }
    }

    companion object {
        private const val TAG: String = "PublisherManager"

        @Volatile
        private var instance: PublisherManager? = null

        fun getInstance(): PublisherManager {
            return instance ?: synchronized(this) {
                instance ?: PublisherManager().also { instance = it }
            }
        }
    }
}
