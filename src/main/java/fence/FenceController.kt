/*
 * Implemented by whatever hosts fences; BaseFenceHandler forwards its enter and exit bundles to
 * notifyEntered and notifyExited.
 */
package fence

import android.os.Bundle
import com.oplus.deepthinker.sdk.app.awareness.capability.CapabilityEventCategory
import app.query2.CapabilityEvent2
import capability.CapabilityEventReceiver

/**
 * Lets a fence subscribe to capability events and report that it was entered or exited.
 */
interface FenceController {
  fun subscribeEvent(category: CapabilityEventCategory, receiver: CapabilityEventReceiver): Int
  /**
   * The list variants accept null and leave its handling to the implementation.
   */
  fun subscribeEvents(categories: List<CapabilityEventCategory>?, receiver: CapabilityEventReceiver): Int
  fun unsubscribeEvent(category: CapabilityEventCategory, receiver: CapabilityEventReceiver): Int
  fun unsubscribeEvents(categories: List<CapabilityEventCategory>?, receiver: CapabilityEventReceiver): Int
  fun notifyEntered(bundle: Bundle?)
  fun notifyExited(bundle: Bundle?)
  /**
   * Returns the configured events of the category; entries may be null.
   */
  fun getEventConfigs(category: CapabilityEventCategory): List<CapabilityEvent2<*>?>
}
