package app.userprofile.android

import android.content.Context
import android.net.Uri
import app.log.Log2
import com.oplus.deepthinker.internal.api.ipc.IPCUtils

/**
 * Notifies the observers of a uri through the content resolver.
 */
class DataChangeNotifierImpl(private val context: Context) : services.DataChangeNotifier {
    override fun notifySubModuleTrainFinish(uri: String) {
        Log2.info(TAG, "notifySubModuleTrainFinish: $uri")
        IPCUtils.withCleanCallingIdentity {
            context.contentResolver.notifyChange(Uri.parse(uri), null)
        }
    }

    override fun commitLog() {
        Log2.debug(TAG, "commitLog")
    }

    companion object {
        private const val TAG = "UserProfileTagPrefix_DataChangeNotifier"
    }
}
