package subscriber

import capability.CapabilityEventReceiver
import com.oplus.deepthinker.sdk.app.awareness.capability.CapabilityEventCategory

/**
 * One subscription to a capability event category: who subscribes (id), where the events go
 * (eventReceiver), the category and its feature id, and the capability that serves it.
 */
data class SubscriberInfo(
    val id: String?,
    val eventReceiver: CapabilityEventReceiver?,
    val eventCategory: CapabilityEventCategory,
    val featureId: Int,
    val capabilityName: String?
) {
    fun isValid(): Boolean {
        return id != null && capabilityName != null
    }

    /**
     * Two subscriptions are equivalent when the same subscriber gets the same category into the
     * same receiver.
     */
    fun isEquivalentTo(other: SubscriberInfo): Boolean {
        return id == other.id && eventCategory == other.eventCategory && eventReceiver == other.eventReceiver
    }
}
