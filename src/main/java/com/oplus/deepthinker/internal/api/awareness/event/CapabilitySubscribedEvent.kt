package com.oplus.deepthinker.internal.api.awareness.event

import com.oplus.deepthinker.sdk.app.awareness.capability.CapabilityEventCategory

/**
 * Posted on the event bus when a capability event category is subscribed.
 */
data class CapabilitySubscribedEvent(val category: CapabilityEventCategory)
