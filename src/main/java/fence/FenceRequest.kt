package fence

import registrant.RegistrantInfo

/**
 * A request of one registrant to add a fence.
 */
data class FenceRequest(val registrantInfo: RegistrantInfo, val fenceInfo: FenceInfo) {
    fun isValid(): Boolean {
        return registrantInfo.isValid() && fenceInfo.isValid()
    }
}
