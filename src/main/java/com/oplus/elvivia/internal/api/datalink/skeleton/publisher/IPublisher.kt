/*
 * Contract for publishers: identity, enabled state, event number, per-subscriber publication and a
 * smart-shutdown toggle.
 */
package com.oplus.elvivia.internal.api.datalink.skeleton.publisher

import com.oplus.elvivia.internal.api.datalink.skeleton.subscriber.ISubscriber

interface IPublisher {

    fun getIdentifier(): String?

    fun isEnabled(): Boolean

    fun getPublishEvent(): Int

    fun publishExistEvent(subscriber: ISubscriber)

    fun modifySmartShutdownState(enable: Boolean)
}
