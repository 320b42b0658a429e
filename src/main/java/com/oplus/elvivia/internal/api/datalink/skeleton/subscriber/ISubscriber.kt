/*
 * Contract for subscribers; callers of notifySubscriberStateChangeEx may omit events, passing
 * null.
 */
package com.oplus.elvivia.internal.api.datalink.skeleton.subscriber

interface ISubscriber {

    fun getIdentifier(): String?

    fun getListener(): IListener?

    fun isEnabled(): Boolean

    fun notifySubscriberStateChangeEx(state: Boolean, events: List<Int>? = null)
}
