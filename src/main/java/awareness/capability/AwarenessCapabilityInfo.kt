/*
 * Holds an optional event key and category; isComplete reports true only when both are set.
 */
package awareness.capability

import com.oplus.deepthinker.sdk.app.awareness.capability.CapabilityEventCategory

data class AwarenessCapabilityInfo(
    val eventKey: String? = null,
    val eventCategory: CapabilityEventCategory? = null
) {
    fun isComplete(): Boolean {
        return eventKey != null && eventCategory != null
    }
}
