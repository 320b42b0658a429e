/*
 * Supplies a duid/ouid StdIdInfo pair read from StdIdSdkHelper, and can mirror it into shared
 * preferences. getStdId returns whatever is held now; with caching on and nothing held, it first
 * seeds from preferences and then hands buildStdId to LogHelper.execute. getOrBuildStdId calls
 * buildStdId directly when nothing is held. buildStdId runs under the instance lock and replaces a
 * preference-seeded value with SDK values, while a value already built from the SDK is kept.
 */
package com.oplus.nearx.track.internal.common.content

import android.content.Context
import android.os.SystemClock
import com.oplus.nearx.track.StdIdInfo
import com.oplus.nearx.track.internal.storage.sp.SharePreferenceHelper
import com.oplus.nearx.track.internal.utils.LogHelper
import com.oplus.nearx.track.internal.utils.Logger
import stdid.StdIdSdkHelper

class DefaultApkBuildInfo(
    private val context: Context,
    private val enableCacheStdid: Boolean
) : ApkBuildInfo {

    /**
     * Always empty here, whatever stdId holds.
     */
    override fun getDuid(): String? {
        return ""
    }

    override fun getOuid(): String {
        return ""
    }

    private val logTag = "DefaultApkBuildInfo"

    private val duidKey = "duid"

    private val ouidKey = "ouid"

    /**
     * Null until it is seeded from preferences or built from the SDK.
     */
    private var stdId: StdIdInfo? = null

    /**
     * True while stdId came from preferences. This lets buildStdId overwrite it, whereas an
     * SDK-built value makes later builds return early.
     */
    private var stdIdFromCache = false

    private fun buildStdId() {
        synchronized(this) {
            if (stdId != null && !stdIdFromCache) {
                Logger.debug(LogHelper.getLogger(), logTag, "StdIDSDK buildStdId but stdId is not null")
                return
            }

            val start = SystemClock.elapsedRealtime()
            StdIdSdkHelper.init(context)
            if (StdIdSdkHelper.isSupported()) {
                val duid = StdIdSdkHelper.getDUID(context)
                // ouid is fetched only when its status is true; otherwise an empty string is
                // stored in its place.
                val ouid = if (StdIdSdkHelper.getOUIDStatus(context)) {
                    StdIdSdkHelper.getOUID(context)
                } else {
                    Logger.debug(
                        LogHelper.getLogger(),
                        logTag,
                        "getOUIDStatus is [${StdIdSdkHelper.getOUIDStatus(context)}]"
                    )
                    ""
                }

                stdId = StdIdInfo(duid, ouid)
                stdIdFromCache = false

                // A preference is written only when caching is on and the stored value differs.
                // For example, a stored "" and a new duid cause one write, and later builds with
                // the same duid skip it.
                if (enableCacheStdid && !SharePreferenceHelper.getPreferences().getString(duidKey, "")
                        .equals(duid, ignoreCase = false)
                ) {
                    SharePreferenceHelper.getPreferences().setString(duidKey, duid)
                }

                if (enableCacheStdid && !SharePreferenceHelper.getPreferences().getString(ouidKey, "")
                        .equals(ouid, ignoreCase = false)
                ) {
                    SharePreferenceHelper.getPreferences().setString(ouidKey, ouid)
                }
                if (TrackContext.isDebug) {
                    Logger.debug(LogHelper.getLogger(), logTag, "stdId=[${stdId}]")
                }
            } else {
                Logger.info(
                    LogHelper.getLogger(),
                    logTag,
                    "StdIDSDK isSupported[${StdIdSdkHelper.isSupported()}]"
                )
            }

            // clear runs after init on both the supported and the unsupported path.
            StdIdSdkHelper.clear(context)

            Logger.debug(
                LogHelper.getLogger(),
                logTag,
                "StdIDSDK get time=[${SystemClock.elapsedRealtime() - start}]"
            )
        }

    }

    override fun getStdId(): StdIdInfo? {
        // With caching off this never builds, so it returns null until getOrBuildStdId fills
        // stdId.
        if (enableCacheStdid && this.stdId == null) {
            val cacheDuid = SharePreferenceHelper.getPreferences().getString(duidKey, "")
            val cacheOuid = SharePreferenceHelper.getPreferences().getString(ouidKey, "")
            // Either non-blank cached value seeds stdId. If both are blank, stdId stays null, but
            // the rebuild below is still handed off.
            if (cacheDuid.isNullOrBlank().not() || cacheOuid.isNullOrBlank().not()) {
                this.stdId = StdIdInfo(cacheDuid, cacheOuid)
                this.stdIdFromCache = true
            }
            LogHelper.execute {
                buildStdId()
            }
        }
        return this.stdId
    }

    override fun getOrBuildStdId(): StdIdInfo? {
        // A preference-seeded value counts as present, so it is returned without a rebuild.
        this.stdId?.let {
            return it
        }
        buildStdId()
        return this.stdId
    }
}
