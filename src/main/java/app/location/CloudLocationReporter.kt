/*
 * Sends cloud location fence outcomes to QualityReporter: reportStateChange picks an event id from
 * the reason and status code, and reportEvent sends that id and a result string as labels.
 */
package app.location

import com.oplus.deepthinker.ability.ai.awareness.core.manager.ContextHolder
import com.oplus.elvivia.internal.api.data.quality.QualityReporter
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.deepthinker.sdk.app.awareness.fence.impl.CloudLocationFence.State

object CloudLocationReporter {
    @JvmStatic
    fun reportStateChange(tag: String, reason: Int, statusCode: Int?, timestamp: Long?) {
        // Any reason other than 1000 is reported alone as event "3" with the reason as its result,
        // and the status code is ignored.
        if (reason != 1000) {
            reportEvent(tag, "3", reason.toString())
            return
        }

        if (statusCode == State.ENTER.value) {
            // A null timestamp is sent as the text "null".
            reportEvent(tag, "4", timestamp.toString())
        }

        if (statusCode == State.EXIT.value) {
            reportEvent(tag, "5", timestamp.toString())
        }
    }

    @JvmStatic
    fun reportEvent(tag: String, eventId: String, result: String) {
        // Without a context nothing can be reported, so the event is logged and dropped.
        val context = ContextHolder.getInstance().context
        if (context == null) {
            OplusLog.w("CloudLocationReporter", "report error, context is null")
            return
        }
        val labels = mapOf("event" to eventId, "result" to result)
        QualityReporter.onCommonNow(context, tag, labels)
    }
}
