package publisher

import app.query2.CapabilityEvent2
import com.oplus.deepthinker.sdk.app.awareness.capability.CapabilityEventCategory

/**
 * Events a capability publishes for one category, sent to that category's subscribers.
 */
data class PublisherInfo(
    val id: String?,
    val category: CapabilityEventCategory,
    val featureId: Int,
    val events: List<CapabilityEvent2<*>>
) {
    fun isValid(): Boolean {
        return id != null && events.isNotEmpty()
    }
}
