/*
 * Sends quality events for the near-field capability and, on an hourly handler loop, reports a
 * shortened digest of a stored gray id at most once per 24 hours of elapsed realtime.
 * reportGrayIdIfNeeded checks the interval, calls reportGrayId when it is due, then reschedules
 * itself through ReporterHandler on the given looper, so one call starts a self-repeating check.
 * reportGrayId reads the id from preferences, digests it and passes the result to reportEvent,
 * which drops filtered event ids and needs a context to send.
 */
package com.oplus.deepthinker.ability.ai.awareness.integrate.capability.veldano

import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.util.Base64
import com.oplus.deepthinker.ability.ai.awareness.core.manager.ContextHolder
import com.oplus.elvivia.internal.api.data.quality.QualityReporter
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.SharedPrefManager
import com.oplus.elvivia.internal.api.utils.StaticHandler
import hash.ByteArrays
import java.security.NoSuchAlgorithmException

internal class VeldaNoReporter(looper: Looper) {
    private val handler = ReporterHandler(this, looper)
    /**
     * Starts 24 hours in the past on the elapsed-realtime clock so the first check is due. At
     * elapsed 5 000 ms, 5 000 - (-86 400 000) = 86 405 000, which exceeds REPORT_GRAY_PERIOD.
     */
    private var lastReportTime = LAST_REPORT_TIME_OFFSET
    /**
     * Event ids in this list are dropped by reportEvent before anything is sent.
     */
    private val eventIdFilter = listOf<String>("112")

    /**
     * Sends the event id under the "event" key and the result under "result"; filtered ids return
     * early, and with no context only a warning is logged.
     */
    fun reportEvent(eventId: String, result: String) {
        if (eventIdFilter.contains(eventId)) {
            OplusLog.d(TAG, "report filter, eventId: $eventId")
            return
        }
        val context = ContextHolder.getInstance().context
        if (context != null) {
            QualityReporter.onCommonNow(
                context, ABILITY_NAME, mapOf(EVENT_NAME_KEY to eventId, "result" to result)
            )
        } else {
            OplusLog.w(TAG, "report error, context is null")
        }
    }

    private fun reportGrayId() {
        OplusLog.i(TAG, "reportGrayId")
        val context = ContextHolder.getInstance().context
        if (context != null) {
            val util = SharedPrefManager(context, context.packageName)
            try {
                val grayId = util.readInt(GRAY_ID_KEY, 0)
                if (grayId != 0) {
                    try {
                        // Digests the decimal string of the id, then Base64-encodes it without
                        // padding and keeps at most the first 6 characters, so only a short prefix
                        // is reported.
                        val md5 = ByteArrays.digest(arrayOf(grayId.toString().toByteArray()))
                        val output = Base64.encodeToString(md5, Base64.NO_PADDING).trim().take(6)
                        reportEvent(EVENT_ID_GRAY, output)
                        OplusLog.d(TAG, "reportGrayId, grayId is $output")
                    } catch (e: NoSuchAlgorithmException) {
                        OplusLog.w(TAG, "reportGrayId NoSuchAlgorithmException, $e")
                    }
                    // Set even when the digest throws, so the next attempt waits a full period
                    // either way. It is not set when the id is 0 or missing, so those cases are
                    // checked again at the next hourly run.
                    lastReportTime = SystemClock.elapsedRealtime()
                } else {
                    OplusLog.i(TAG, "reportGrayId, grayId is null")
                }
            } catch (e: ClassCastException) {
                OplusLog.w(TAG, "reportGrayId, $e")
            }
        } else {
            OplusLog.w(TAG, "reportGrayId error, context is null")
        }
    }

    /**
     * Removing pending messages before posting keeps at most one queued check, so repeated calls
     * do not multiply the loop; the check reruns every CHECK_GRAY_PERIOD, one hour.
     */
    fun reportGrayIdIfNeeded() {
        OplusLog.d(TAG, "reportGrayIdIfNeed")
        if (SystemClock.elapsedRealtime() - lastReportTime > REPORT_GRAY_PERIOD) {
            reportGrayId()
        }
        handler.removeMessages(MSG_REPORT_GRAY_ID_IF_NEED)
        handler.sendEmptyMessageDelayed(MSG_REPORT_GRAY_ID_IF_NEED, CHECK_GRAY_PERIOD)
    }

    /**
     * Routes MSG_REPORT_GRAY_ID_IF_NEED back to reportGrayIdIfNeeded on the reporter passed to
     * StaticHandler, which closes the hourly loop.
     */
    private class ReporterHandler(reporter: VeldaNoReporter, looper: Looper) :
        StaticHandler<VeldaNoReporter>(reporter, looper) {
        protected override fun processMessage(msg: Message, reference: VeldaNoReporter) {
            when (msg.what) {
                MSG_REPORT_GRAY_ID_IF_NEED -> {
                    OplusLog.d(TAG, "handleMessage MSG_REPORT_GRAY_ID_IF_NEED")
                    reference.reportGrayIdIfNeeded()
                }
            }
        }
    }

    companion object {
        private const val TAG = "VeldaNoReporter"
        private const val EVENT_ID_GRAY = "104999"
        private const val ABILITY_NAME = "near_filed_capability"
        private const val EVENT_NAME_KEY = "event"
        private const val GRAY_ID_KEY = "sd34405156835"
        private const val CHECK_GRAY_PERIOD = 3600_000L
        private const val LAST_REPORT_TIME_OFFSET = -24 * 3600_000L
        private const val MSG_REPORT_GRAY_ID_IF_NEED = 1
        private const val REPORT_GRAY_PERIOD = 24 * 3600_000L
    }
}
