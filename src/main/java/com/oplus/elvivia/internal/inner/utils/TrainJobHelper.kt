/*
 * Records and reports timing data for training jobs. saveJobTimestamp stores the current
 * wall-clock milliseconds under the job id in the "elvivia_job" preferences, and readJobTimestamp
 * returns that value, or -1 when nothing is stored. The two report methods send quality events
 * with the deadline converted to minutes, and reportJobStats adds the battery level, screen state
 * and training cost read at the time of the call. A single shared instance is handed out through
 * getInstance.
 */
package com.oplus.elvivia.internal.inner.utils

import android.content.Context
import android.os.BatteryManager
import android.os.PowerManager
import com.oplus.elvivia.internal.api.data.quality.QualityReporter
import com.oplus.elvivia.internal.api.utils.SharedPrefManager
import java.util.concurrent.TimeUnit

class TrainJobHelper {
  // ========== Public API ==========
  fun readJobTimestamp(context: Context, jobId: Int): Long {
    val sp = SharedPrefManager(context, "elvivia_job")
    val v = sp.readSafety(jobId.toString(), "Long")?.toString()
    // An absent or empty value maps to -1, meaning no timestamp saved.
    return if (v.isNullOrEmpty()) -1L else v.toLong()
  }

  fun reportJobDeadline(context: Context, tag: String, jobId: Int, deadlineMs: Long) {
    // Non-positive deadlines report -1. Otherwise 119_999 ms becomes 1 minute, because the
    // conversion truncates.
    val deadlineMin = if (deadlineMs <= 0) -1L else millisToMinutes(deadlineMs)
    QualityReporter.onCommonNow(context, tag, mapOf("jobId" to jobId.toString(), "deadline" to deadlineMin.toString()))
  }

  fun reportJobStats(context: Context, tag: String, jobId: Int, deadlineMs: Long, trainCostMs: Long) {
    val deadlineMin = if (deadlineMs <= 0) -1L else millisToMinutes(deadlineMs)
    val isScreenOn = isScreenInteractive(context)
    val battery = getBatteryLevel(context)
    QualityReporter.onCommonNow(context, tag, mapOf(
      "jobId" to jobId.toString(),
      "duration" to deadlineMin.toString(),
      "battery" to battery.toString(),
      "screen" to (if (isScreenOn) 1 else 2).toString(),
      "cost" to trainCostMs.toString(),
    ))
  }

  fun saveJobTimestamp(context: Context, jobId: Int) {
    val sp = SharedPrefManager(context, "elvivia_job")
    // Keyed by the job id as a string, the same key readJobTimestamp uses.
    sp.writeSafety(jobId.toString(), System.currentTimeMillis(), "Long")
    sp.apply()
  }

  // ========== Implements ==========
  private fun isScreenInteractive(context: Context): Boolean {
    val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
    return pm.isInteractive
  }

  private fun getBatteryLevel(context: Context): Int {
    val bm = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
    // Returns the remaining charge as a percentage.
    return bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
  }

  private fun millisToMinutes(millis: Long): Long {
    return TimeUnit.MILLISECONDS.toMinutes(millis)
  }

  companion object {
    val lazyInstance: TrainJobHelper by lazy { TrainJobHelper() }

    @JvmStatic
    fun getInstance(): TrainJobHelper = lazyInstance
  }
}
