package com.oplus.elvivia.internal.api.datalink.skeleton.subscriber

import com.oplus.elvivia.internal.api.datalink.skeleton.scheduler.SchedulerManager
import com.oplus.elvivia.internal.api.utils.OplusLog

/**
 * By default there is no identifier, no listener, the subscriber is disabled and it has no events.
 * Subclasses override these to take part.
 */
abstract class AbstractSubscriber : ISubscriber {

    override fun notifySubscriberStateChangeEx(state: Boolean, events: List<Int>?) {
        SchedulerManager.getInstance().notifySubscriberStateChangeEx(this, state, events)
        OplusLog.d(TAG, "${this.identifier} subscriber notify state change:$state")
    }

    /**
     * With the default getter this registers nothing. unSubscribe reads subscribeEvents again, so
     * the list should not change between the two calls.
     */
    open fun subscribe() {
        SchedulerManager.getInstance().subscribe(this.subscribeEvents, this)
        OplusLog.d(TAG, "${this.identifier} subscribe events:${this.subscribeEvents}")
    }

    fun subscriberInit() {
        this.subscribe()
    }

    open fun unSubscribe() {
        SchedulerManager.getInstance().unSubscribe(this.subscribeEvents, this)
    }

    override val identifier: String?
        get() = null

    override val listener: IListener?
        get() = null

    override val isEnabled: Boolean
        get() = false

    open val subscribeEvents: List<Int>
        get() = ArrayList()

    companion object {
        const val TAG = "AbstractSubscriber"
    }
}
