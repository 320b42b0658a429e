package com.oplus.elvivia.internal.inner.utils

import android.content.Context
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.work.ExecutorsHelper
import com.oplus.elvivia.internal.api.work.TaskRunnable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Blocks the caller for up to 8 seconds while a worker fetches the ID. On timeout, interruption or
 * no support, the default "auid" is returned.
 */
fun getAUIDSync(context: Context): String {
  var auid = "auid"
  val stdIDCountDownLatch = CountDownLatch(1)
  ExecutorsHelper.getInstance().executeOnMultiWorker(TaskRunnable("StdIDHelper", {
    oe.a_2.g(context)
    if (oe.a_2.h()) {
      val stdIdInfo = oe.a_2.f(context, ne.a_2.j)
      auid = stdIdInfo.a()
      OplusLog.i("StdIDHelper", "getAUID success")
    } else {
      OplusLog.w("StdIDHelper", "getAUID fail, not support stdID")
    }
    stdIDCountDownLatch.countDown()
  }))
  try {
    stdIDCountDownLatch.await(8L, TimeUnit.SECONDS)
  } catch (e: InterruptedException) {
    OplusLog.w("StdIDHelper", "stdIDCountDownLatch InterruptedException", e)
  }
  OplusLog.v("StdIDHelper", "getAUID result, AUID = $auid")
  return auid
}

/**
 * Works like getAUIDSync, but the fallback is an empty string and a null ID also becomes empty.
 */
fun getDUIDSync(context: Context): String {
  var duid = ""
  val contDownLatch = CountDownLatch(1)
  ExecutorsHelper.getInstance().executeOnMultiWorker(TaskRunnable("task_get_duid", {
    oe.a_2.g(context)
    if (oe.a_2.h()) {
      val stdIdInfo = oe.a_2.f(context, ne.a_2.i)
      duid = stdIdInfo.b() ?: ""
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
  if (OplusLog.isDebugging()) {
    OplusLog.d("StdIDHelper", "getDUIDSync: duid = $duid")
  }
  return duid
}
