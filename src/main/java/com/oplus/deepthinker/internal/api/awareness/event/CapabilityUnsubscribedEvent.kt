package com.oplus.deepthinker.internal.api.awareness.event

import com.oplus.deepthinker.sdk.app.awareness.capability.CapabilityEventCategory

/**
 * Posted on the event bus when a capability event category is unsubscribed.
 */
data class CapabilityUnsubscribedEvent(val category: CapabilityEventCategory)
