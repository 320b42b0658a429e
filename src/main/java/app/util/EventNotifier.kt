/*
 * Wraps the two IEventQueryListener callbacks so a failed remote call does not reach the caller;
 * both methods log the same message and return normally.
 */
package app.util

import android.os.RemoteException
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.DeviceEventResult
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.IEventQueryListener

/**
 * Sends onFailure / onSuccess to an IEventQueryListener; a RemoteException is
 * logged and swallowed.
 */
object EventNotifier {
    fun notifyFailure(listener: IEventQueryListener, errorCode: Int) {
        try {
            listener.onFailure(errorCode)
        } catch (e: RemoteException) {
            // Only RemoteException is caught; other exceptions thrown by the listener propagate.
            OplusLog.e("EventUtil", "notifyToEventListener failed: ${e.message}")
        }
    }

    fun notifyResult(listener: IEventQueryListener, result: DeviceEventResult?) {
        try {
            // A null result is forwarded as is to onSuccess.
            listener.onSuccess(result)
        } catch (e: RemoteException) {
            OplusLog.e("EventUtil", "notifyToEventListener failed: ${e.message}")
        }
    }
}
