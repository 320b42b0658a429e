/*
 * Picks a storage context and checks the current thread: getProtectedContext switches to
 * device-protected storage only when the ro.crypto.type system property reads file, so its data
 * can be reached before the user first unlocks the device.
 */
package com.oplus.nearx.track.internal.utils

import android.content.Context
import android.os.Build
import android.os.Looper

object CommonUtil {

    private val TAG = "CommonUtil"

    private val CRYPTO_TYPE_PROP = "ro.crypto.type"
    private val FBE_TYPE_VALUE = "file"

    fun getProtectedContext(context: Context): Context {
        var result = context
        LogHelper.getLogger().debug(TAG, "currentBuildVersion is ${Build.VERSION.SDK_INT}, isFBEVersion:${isFbeVersion()}")

        if (isFbeVersion()) {
            result = context.createDeviceProtectedStorageContext()
        }
        return result
    }

    /**
     * 设备是否采用文件级加密(FBE)
     */
    fun isFbeVersion(): Boolean {
        // Any value other than exactly "file" gives false and keeps the normal
        // credential-protected context.
        return FBE_TYPE_VALUE == SystemPropertyUtil.getProperty(CRYPTO_TYPE_PROP)
    }


    fun isMainThread(): Boolean {
        // Threads without a Looper get null from myLooper, so they also report false.
        return Looper.getMainLooper() == Looper.myLooper()
    }

}
