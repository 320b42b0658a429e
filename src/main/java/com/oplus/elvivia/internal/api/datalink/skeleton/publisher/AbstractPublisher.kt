/*
 * Base for publishers that route every publication through the SchedulerManager singleton, keyed
 * by the subclass's getPublishEvent value and tagged with the publisher itself. Overloads send
 * either an enabled flag or a Bundle, to all subscribers or to one.
 */
package com.oplus.elvivia.internal.api.datalink.skeleton.publisher

import android.os.Bundle
import com.oplus.elvivia.internal.api.datalink.skeleton.scheduler.SchedulerManager
import com.oplus.elvivia.internal.api.datalink.skeleton.subscriber.ISubscriber
import com.oplus.elvivia.internal.api.utils.OplusLog

abstract class AbstractPublisher : IPublisher {

    /**
     * Does nothing unless a subclass overrides it.
     */
    override fun modifySmartShutdownState(enable: Boolean) {
    }

    open fun publish(data: Bundle) {
        SchedulerManager.getInstance().publish(this.getPublishEvent(), data, this)
    }

    /**
     * By default a single subscriber is sent only the current enabled state.
     */
    override fun publishExistEvent(subscriber: ISubscriber) {
        this.publish(this.isEnabled(), subscriber)
    }

    /**
     * Registration comes before the first state publication.
     */
    fun publisherInit() {
        this.registerPublisher()
        this.publish(this.isEnabled())
    }

    open fun registerPublisher() {
        SchedulerManager.getInstance().registerPublisher(this.getPublishEvent(), this)
        OplusLog.d("AbstractPublisher", "${this.getIdentifier()} register event:${this.getPublishEvent()}")
    }

    open fun publish(state: Boolean) {
        SchedulerManager.getInstance().publish(this.getPublishEvent(), state, this)
        OplusLog.d("AbstractPublisher", "${this.getIdentifier()} publish event, enable:$state")
    }

    open fun publish(state: Boolean, subscriber: ISubscriber) {
        SchedulerManager.getInstance().publish(this.getPublishEvent(), state, this, subscriber)
        OplusLog.d("AbstractPublisher", "${this.getIdentifier()} publish event, enable:$state, subscriber:${subscriber.getIdentifier()}")
    }

    open fun publish(data: Bundle, subscriber: ISubscriber) {
        SchedulerManager.getInstance().publish(this.getPublishEvent(), data, this, subscriber)
    }

    companion object
}
