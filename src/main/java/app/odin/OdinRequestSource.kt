/*
 * Builds and sends one blocking HTTP call per fetch and returns the body text, or null on any
 * failure: no request, a network error or a non-2xx status. Test mode is read from a stored
 * boolean flag that defaults to off.
 */
package app.odin

import android.content.Context
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.SharedPrefManager
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import time.MonotonicClock

interface OdinRequestSource {
  fun buildRequest(context: Context): Request?

  fun fetchLabelsRaw(context: Context, bsType: String): String? {
    val request = buildRequest(context) ?: let {
      OplusLog.e(bsType, "fetchLabelsSync request is null")
      return null
    }
    var response: Response? = null
    try {
      val startTimeRequest = MonotonicClock.read()
      // A new OkHttpClient is made for each call, and execute blocks the calling thread until the
      // response arrives.
      response = OkHttpClient().newCall(request).execute()
      OplusLog.printI(
        bsType,
        "fetchLabelsSync cost " + startTimeRequest.elapsedFromMark().toString()
      )
    } catch (e: IOException) {
      OplusLog.e(bsType, "fetchLabelsSync request IOException:$e")
    } catch (e: IllegalStateException) {
      OplusLog.e(bsType, "fetchLabelsSync request IllegalStateException:$e")
    }

    response ?: let {
      OplusLog.printI(bsType, "fetchLabelsSync response is null.")
      return null
    }
    if (!response.isSuccessful) {
      OplusLog.printI(bsType, "fetchLabelsSync response failed " + response.code)
      return null
    }
    // The body is read fully into a string; a null body also gives null.
    return response.body?.string()
  }

  fun isTestMode(context: Context): Boolean {
    return SharedPrefManager(context).readBoolean("is_test_odin", false)
  }
}
