/*
 * Holds one client's two result channels, an IEventCallback binder and a PendingIntent, and pushes
 * each result Bundle to whichever of them is set. Setting a non-null callback links its binder to
 * death, so the owner's DeathRecipient receives this tag when the client process dies. eventIds is
 * a public set the owner fills; nothing here reads it.
 */
package app.callback

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.oplus.deepthinker.internal.api.ipc.IApiInterface.Companion.getApiCode
import com.oplus.deepthinker.internal.api.ipc.IApiInterface.Companion.getResultFunction
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.DeviceEventResult
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.IEventCallback

class SealedCallback(
    private val tag: String,
    private val deathRecipient: DeathRecipient
) {
    private var eventCallback: IEventCallback? = null
    private var pendingIntent: PendingIntent? = null

    val eventIds = mutableSetOf<Int>()

    interface DeathRecipient {
        fun binderDied(tag: String)
    }

    /**
     * 将结果分发给回调和 PendingIntent，任一抛出异常时返回 false
     */
    fun dispatchResult(context: Context, result: Bundle): Boolean {
        // Both sends share one runCatching, so a throw from the callback skips the PendingIntent
        // for that result; the failure is logged and false is returned.
        return runCatching {
            // The whole Bundle travels inside the event, and its api code and result function are
            // also read from it to fill the leading fields.
            eventCallback?.onEventStateChanged(
                DeviceEventResult(
                    result.getApiCode(),
                    result.getResultFunction(),
                    0,
                    null,
                    result
                )
            )

            // A fresh Intent carries the Bundle as extras; send throws
            // PendingIntent.CanceledException once the intent is cancelled, which lands in
            // onFailure.
            pendingIntent?.send(context, 0, Intent().apply {
                putExtras(result)
            })
        }.onFailure {
            OplusLog.w(tag, "SealedCallback: onResult exception, ${it.message}")
        }.isSuccess
    }

    fun setEventCallback(callback: IEventCallback?) {
        eventCallback = callback
        // Each non-null callback gets its own death link with flag 0; passing null only clears the
        // field.
        callback?.asBinder()?.linkToDeath({ deathRecipient.binderDied(tag) }, 0)
    }

    fun setPendingIntent(pendingIntent: PendingIntent?) {
        this.pendingIntent = pendingIntent
    }
}
