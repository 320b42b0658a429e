/*
 * Reports statistics events and reads version information from the app's manifest meta-data. init
 * must run before use, because every method returns null or logs and drops the event while the
 * context is unset. versionTag joins versionCommit and versionDate and caches the result, while
 * getVersionHash rereads versionCommit on each call. Callers reach a single instance through
 * getInstance.
 */
package com.oplus.elvivia.internal.inner.utils

import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import com.oplus.elvivia.internal.api.oplus.OplusStatistic
import com.oplus.elvivia.internal.api.utils.OplusLog
import java.util.Collections

class StatisticReporter {
  /**
   * Volatile so a context set by init on one thread is visible to readers on others.
   */
  @Volatile var context: Context? = null
    private set
  private var versionTagCache: String? = null

  val versionTag: String?
    get() {
      if (context == null) return null
      // The cache is filled only when both meta-data values are non-empty, so a missing value
      // causes a fresh lookup on every read.
      if (versionTagCache.isNullOrBlank()) {
        try {
          val appInfo = context!!.packageManager.getApplicationInfo(context!!.packageName, PackageManager.GET_META_DATA)
          val metaData = appInfo.metaData
          val vc = metaData.get("versionCommit")
          val vd = metaData.get("versionDate")
          val vcs = vc?.toString()
          val vds = vd?.toString()
          if (!TextUtils.isEmpty(vcs) && !TextUtils.isEmpty(vds)) {
            // For example, versionCommit "a1b2" and versionDate "x" give "a1b2_x".
            versionTagCache = "${vcs}_$vds"
          }
        } catch (e: PackageManager.NameNotFoundException) {
          OplusLog.w("StatisticReporter", "getVersionTag: ", e)
        }
      }
      return versionTagCache
    }

  /**
   * The commit part of the version tag (meta-data versionCommit), or null without a context.
   */
  fun getVersionHash(): String? {
    val ctx = context ?: return null
    return try {
      // Not cached, and a missing meta-data bundle gives null here.
      ctx.packageManager.getApplicationInfo(ctx.packageName, PackageManager.GET_META_DATA)
        .metaData?.get("versionCommit")?.toString()
    } catch (e: PackageManager.NameNotFoundException) {
      OplusLog.w("StatisticReporter", "getVersionHash: ", e)
      null
    }
  }

  fun reportEvent(tag: String, event: String, map: Map<String, String>) {
    val ctx = context
    if (ctx == null) {
      OplusLog.e("StatisticReporter", "StatisticReporter context is not init.")
      return
    }
    // Wraps the single map in an immutable one-element list for OplusStatistic.
    val maps = Collections.singletonList(map)
    OplusStatistic.onCommonNow(ctx, tag, event, maps)
  }

  fun init(ctx: Context) {
    context = ctx
  }

  companion object {
    val lazyInstance: StatisticReporter by lazy { StatisticReporter() }

    @JvmStatic
    fun getInstance(): StatisticReporter = lazyInstance
  }
}
