package com.oplus.deepthinker.internal.api.utils

import android.content.Context
import android.net.Uri
import android.provider.CallLog
import android.provider.Telephony
import com.oplus.elvivia.internal.api.utils.OplusLog

/**
 * Counts of unseen communication: missed calls, unread SMS and unread MMS. A count that can't be
 * read (no permission, no provider) is 0.
 */
object CommunicationUtils {
    private const val TAG = "CommunicationUtils"

    private fun count(context: Context, uri: Uri, selection: String, args: Array<String>): Int {
        return try {
            context.contentResolver.query(uri, arrayOf("_id"), selection, args, null)?.use { it.count } ?: 0
        } catch (e: SecurityException) {
            OplusLog.w(TAG, "count $uri: ${e.message}")
            0
        } catch (e: IllegalArgumentException) {
            OplusLog.w(TAG, "count $uri: ${e.message}")
            0
        }
    }

    @JvmStatic
    fun getMissedCallCount(context: Context): Int = count(
        context, CallLog.Calls.CONTENT_URI,
        "${CallLog.Calls.TYPE} = ? AND ${CallLog.Calls.NEW} = ?",
        arrayOf(CallLog.Calls.MISSED_TYPE.toString(), "1")
    )

    @JvmStatic
    fun getUnreadSmsCount(context: Context): Int = count(
        context, Telephony.Sms.Inbox.CONTENT_URI, "${Telephony.Sms.READ} = ?", arrayOf("0")
    )

    @JvmStatic
    fun getUnreadMmsCount(context: Context): Int = count(
        context, Telephony.Mms.Inbox.CONTENT_URI, "${Telephony.Mms.READ} = ?", arrayOf("0")
    )
}
