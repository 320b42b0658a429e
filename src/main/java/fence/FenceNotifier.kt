package fence

import android.os.Bundle

/**
 * Passes a fence result to the subscriber named by its fingerprint.
 */
interface FenceNotifier {
    fun notifySubscriber(fingerprint: String, params: Bundle?)
}
