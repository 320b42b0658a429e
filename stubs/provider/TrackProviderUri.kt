/*
 * Stand-in for the NearX track SDK's address of its event provider in this package.
 */
package provider

import android.net.Uri
import com.oplus.nearx.track.internal.common.content.TrackContext

object TrackProviderUri {
    fun getUri(): Uri = Uri.parse("content://${TrackContext.getContext().packageName}.Track.TrackEventProvider")
}
