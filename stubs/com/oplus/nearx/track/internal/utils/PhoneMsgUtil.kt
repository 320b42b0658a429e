/*
 * Stand-in for the NearX track SDK's device information (the fields of the event head), read from
 * android.os.Build, the package manager, the telephony service and the system properties.
 */
package com.oplus.nearx.track.internal.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Process
import android.telephony.TelephonyManager
import com.oplus.nearx.track.internal.common.content.TrackContext
import com.oplus.nearx.track.internal.storage.sp.SharePreferenceHelper
import java.util.UUID

object PhoneMsgUtil {

    private val context: Context get() = TrackContext.getContext()

    fun getClientId(): String = getAppUuid()

    fun getClientType(): Int = 2

    fun getDuid(): String? = TrackContext.getConfigHolder().getConfig()?.duid

    fun getOuid(): String? = TrackContext.getConfigHolder().getConfig()?.ouid

    fun getBrand(): String = Build.BRAND ?: ""

    fun getModel(): String = Build.MODEL ?: ""

    fun getPlatform(): String = Build.HARDWARE ?: ""

    fun getOsVersion(): String? = SystemPropertyUtil.getProperty("ro.build.version.opporom", "").ifEmpty { null }

    fun getRomVersion(): String = Build.DISPLAY ?: ""

    fun getAndroidVersion(): String = Build.VERSION.RELEASE ?: ""

    fun getCarrier(): String = try {
        (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.networkOperatorName ?: ""
    } catch (e: Exception) {
        ""
    }

    fun getOperation(): String = try {
        (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.simOperator ?: ""
    } catch (e: Exception) {
        ""
    }

    fun getRegionMark(): String = RegionUtil.getRegion()

    fun getRegionCode(): String = RegionUtil.getRegionCode()

    fun getMultiUserId(): Int = Process.myUid() / 100000

    /** A random id of this installation, kept in the SDK's preferences. */
    fun getAppUuid(): String {
        val storage = SharePreferenceHelper.getPreferences()
        return storage.getString("app_uuid", null) ?: UUID.randomUUID().toString().also { storage.setString("app_uuid", it) }
    }

    fun getAppVersion(): String = packageInfo()?.versionName ?: ""

    fun getAppVersionCode(): Long = packageInfo()?.let {
        @Suppress("DEPRECATION")
        it.versionCode.toLong()
    } ?: 0L

    fun getVersionCode(): Long = getAppVersionCode()

    fun getAppName(): String = try {
        context.applicationInfo.loadLabel(context.packageManager).toString()
    } catch (e: Exception) {
        ""
    }

    /** True on OS 11.3 and later, whose track-type switches must be read each time. */
    fun osverion11_3(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

    private fun packageInfo() = try {
        context.packageManager.getPackageInfo(context.packageName, 0)
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }
}
