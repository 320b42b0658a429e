package com.oplus.elvivia.internal.api.datalink.skeleton.subscriber

interface ISubscriber {

    val identifier: String?

    val listener: IListener?

    val isEnabled: Boolean

    /**
     * When events is omitted, null is passed on.
     */
    fun notifySubscriberStateChangeEx(state: Boolean, events: List<Int>? = null)
}
