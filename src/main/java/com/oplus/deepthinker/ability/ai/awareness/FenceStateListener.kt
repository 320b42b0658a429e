/*
 * Callback through which a fence change reaches a listener, with optional extras.
 */
package com.oplus.deepthinker.ability.ai.awareness

import android.os.Bundle
import fence.FenceInfo

interface FenceStateListener {
    fun updateFenceState(fenceInfo: FenceInfo, bundle: Bundle?)
}
