/*
 * Defines one fetch, save and notify cycle for a data task: runTask pulls the raw response, lets
 * the implementation store it, records the outcome under the task name, and notifies observers of
 * the returned uri when one is given.
 */
package app.odin

import android.content.Context
import android.net.Uri
import com.oplus.elvivia.internal.api.odin.track.ODinEventRecordHelper
import com.oplus.elvivia.internal.api.utils.OplusLog

interface OdinGenerator : OdinRequestSource {
  fun runTask(context: Context, bsType: String) {
    OplusLog.printI(bsType, "doTask")
    val result = fetchLabels(context, bsType)
    val pair = saveResult(context, result)
    ODinEventRecordHelper.recordEvent(context, pair.first, getTaskName())
    pair.second?.let { notifyDataChanged(context, it) }
  }

  fun fetchLabels(context: Context, bsType: String): String? {
    return fetchLabelsRaw(context, bsType)
  }

  fun saveResult(context: Context, result: String?): Pair<Boolean, Uri?>

  fun getTaskName(): String

  private fun notifyDataChanged(context: Context, uri: Uri) {
    context.contentResolver.notifyChange(uri, null)
  }
}
