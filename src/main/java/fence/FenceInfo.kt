package fence

import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFence

/**
 * A fence registered by a subscriber, named by the subscriber's fingerprint.
 */
data class FenceInfo(val fingerprint: String?, val fence: AwarenessFence?) {
    val fenceKey: String?
        get() = fence?.fenceKey

    fun isValid(): Boolean {
        return fingerprint != null && fence != null && fence.fenceType != null
    }

    fun isSameFence(other: FenceInfo): Boolean {
        return fingerprint == other.fingerprint && fenceKey == other.fenceKey
    }
}
