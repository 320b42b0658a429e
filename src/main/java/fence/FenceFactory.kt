/*
 * Turns an AwarenessFence into a handler, or null when none fits.
 */
package fence

import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFence

interface FenceFactory {
  fun createFence(fence: AwarenessFence): FenceHandler?
}
