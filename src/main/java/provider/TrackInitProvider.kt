/*
 * Initialises TrackContext when the provider is created, preferring the application context. It
 * always reports success, so provider startup continues.
 */
package provider

import android.content.ContentProvider
import com.oplus.nearx.track.internal.common.content.TrackContext

abstract class TrackInitProvider : ContentProvider() {

    override fun onCreate(): Boolean {
        val context = this.context
        if (context != null) {
            // The check skips initialisation if TrackContext is already set up, so a later
            // provider does not redo it.
            if (!TrackContext.isInitialized()) {
                if (context.applicationContext != null) {
                    TrackContext.init(context.applicationContext)
                } else {
                    TrackContext.init(context)
                }
            }
        }
        return true
    }
}
