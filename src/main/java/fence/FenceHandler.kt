/*
 * Callbacks a fence implements: controller binding, querying, and create, destroy and release
 * hooks.
 */
package fence

import app.capability.listener.FenceListener

interface FenceHandler {
  fun setController(controller: FenceController)
  fun queryFence(listener: FenceListener)
  fun onCreate(): Int
  fun onDestroy(): Int
  fun onRelease()
}
