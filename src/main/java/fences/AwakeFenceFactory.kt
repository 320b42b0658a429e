package fences

import android.os.Bundle
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFence

/**
 * Builds the awake-detection fence ("awake_detection_fence"), which the awareness service
 * enters when the user wakes and leaves again 30 minutes later.
 */
object AwakeFenceFactory {

    @JvmStatic
    fun createFence(): AwarenessFence = AwarenessFence("awake_detection_fence", "awake_detection", Bundle())
}
