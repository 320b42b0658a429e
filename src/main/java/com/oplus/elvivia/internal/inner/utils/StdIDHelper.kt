/*
 * Fetches the AUID and DUID identifiers through StdIdSdkHelper without running the SDK on the
 * caller's thread. Each function runs SDK init and lookup as a worker task, then blocks the caller
 * on a latch for at most 8 seconds. The value read afterwards is whatever the worker has written
 * by then, or the default if it has not finished.
 */
package com.oplus.elvivia.internal.inner.utils

import android.content.Context
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.work.ExecutorsHelper
import com.oplus.elvivia.internal.api.work.TaskRunnable
import java.util.concurrent.CountDownLatch
import stdid.StdIdSdkHelper
import java.util.concurrent.TimeUnit

fun getAuid(context: Context): String {
  // Default returned when stdID is unsupported, the wait times out or is interrupted.
  var auid = "auid"
  val stdIDCountDownLatch = CountDownLatch(1)
  ExecutorsHelper.getInstance().executeOnMultiWorker(TaskRunnable("StdIDHelper", {
    StdIdSdkHelper.init(context)
    if (StdIdSdkHelper.isSupported()) {
      auid = StdIdSdkHelper.getAUID(context)
      OplusLog.i("StdIDHelper", "getAUID success")
    } else {
      OplusLog.w("StdIDHelper", "getAUID fail, not support stdID")
    }
    // If the SDK throws before this point, the latch is never released and the caller waits the
    // full 8 seconds.
    stdIDCountDownLatch.countDown()
  }))
  try {
    // A timeout result is ignored, so a late worker write is not seen by this call.
    stdIDCountDownLatch.await(8L, TimeUnit.SECONDS)
  } catch (e: InterruptedException) {
    OplusLog.w("StdIDHelper", "stdIDCountDownLatch InterruptedException", e)
  }
  OplusLog.v("StdIDHelper", "getAUID result, AUID = $auid")
  return auid
}

fun getDuid(context: Context): String {
  var duid = ""
  val contDownLatch = CountDownLatch(1)
  ExecutorsHelper.getInstance().executeOnMultiWorker(TaskRunnable("task_get_duid", {
    StdIdSdkHelper.init(context)
    if (StdIdSdkHelper.isSupported()) {
      // A null DUID becomes an empty string, matching the default.
      duid = StdIdSdkHelper.getDUID(context) ?: ""
      OplusLog.i("StdIDHelper", "getDUIDSync success")
    } else {
      OplusLog.w("StdIDHelper", "getDUIDSync fail, not support DUID")
    }
    contDownLatch.countDown()
  }))
  try {
    contDownLatch.await(8L, TimeUnit.SECONDS)
  } catch (e: InterruptedException) {
    OplusLog.w("StdIDHelper", "getDUIDSync: InterruptedException", e)
  }
  // The identifier is logged only in debug builds.
  if (OplusLog.isDebugging()) {
    OplusLog.d("StdIDHelper", "getDUIDSync: duid = $duid")
  }
  return duid
}
