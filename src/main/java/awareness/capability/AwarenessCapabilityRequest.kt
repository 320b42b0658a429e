/*
 * Pairs a registrant with capability info; isValid requires both the registrant check and complete
 * info.
 */
package awareness.capability

import registrant.RegistrantInfo

data class AwarenessCapabilityRequest(
    val registrantInfo: RegistrantInfo,
    val awarenessCapabilityInfo: AwarenessCapabilityInfo
) {
    fun isValid(): Boolean {
        return registrantInfo.isValid() && awarenessCapabilityInfo.isComplete()
    }
}
