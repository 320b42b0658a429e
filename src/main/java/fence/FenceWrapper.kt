package fence

import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFenceState

/**
 * A created fence: its handler, what was registered, and its current state.
 */
class FenceWrapper(val handler: FenceHandler, val fenceInfo: FenceInfo, val fenceState: AwarenessFenceState)
