/*
 * Subscriber named at runtime; always enabled, and it lists no events.
 */
package com.oplus.elvivia.internal.api.datalink.skeleton.subscriber

class DynamicSubscriber(private val name: String) : AbstractSubscriber() {
    override fun getIdentifier(): String = name

    override fun isEnabled(): Boolean = true
}
