/*
 * Stand-in for the NearX track SDK's provider addresses: the balance provider and the shared
 * (common) provider of this package.
 */
package uri

import android.net.Uri
import com.oplus.nearx.track.internal.common.content.TrackContext

object ProviderUri {
    fun getBalanceUri(): Uri = Uri.parse("content://${TrackContext.getContext().packageName}.Track.BalanceEventProvider")
}

object ProviderUris {
    val commonUri: Uri
        get() = Uri.parse("content://${TrackContext.getContext().packageName}.Track.TrackCommonProvider")
}
