/*
 * Base subscriber that subscribes, unsubscribes and reports state changes through the
 * SchedulerManager singleton, using getSubscribeEvents as its event list. By default it has no
 * identifier, no listener, is disabled and lists no events.
 */
package com.oplus.elvivia.internal.api.datalink.skeleton.subscriber

import com.oplus.elvivia.internal.api.datalink.skeleton.scheduler.SchedulerManager
import com.oplus.elvivia.internal.api.utils.OplusLog

abstract class AbstractSubscriber : ISubscriber {

    /**
     * events may be null, which is the interface default.
     */
    override fun notifySubscriberStateChangeEx(state: Boolean, events: List<Int>?) {
        SchedulerManager.getInstance().notifySubscriberStateChangeEx(this, state, events)
        OplusLog.d(TAG, "${this.getIdentifier()} subscriber notify state change:$state")
    }

    open fun subscribe() {
        SchedulerManager.getInstance().subscribe(this.getSubscribeEvents(), this)
        OplusLog.d(TAG, "${this.getIdentifier()} subscribe events:${this.getSubscribeEvents()}")
    }

    fun subscriberInit() {
        this.subscribe()
    }

    open fun unSubscribe() {
        SchedulerManager.getInstance().unSubscribe(this.getSubscribeEvents(), this)
    }

    override fun getIdentifier(): String? = null

    override fun getListener(): IListener? = null

    override fun isEnabled(): Boolean = false

    /**
     * With this empty default, subscribe and unSubscribe pass no events at all.
     */
    open fun getSubscribeEvents(): List<Int> = ArrayList()

    companion object {
        const val TAG = "AbstractSubscriber"
    }
}
