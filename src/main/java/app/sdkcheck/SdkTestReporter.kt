/*
 * Logs a snapshot of device, OS, user and service state under the tag AddonSdkTest, calling each
 * platform helper once. runInBackground is the only public entry: it hands logDeviceStatus to the
 * shared multi-thread worker and returns without waiting. The logging steps run in a fixed order
 * on that worker. The constructor's context is used for the package, telephony, launcher and power
 * queries.
 */
package app.sdkcheck

import android.content.Context
import android.content.Intent
import android.os.PowerManager

import app.netstats.NetworkStatsUtil

import com.oplus.elvivia.internal.api.PlatformUtils
import com.oplus.elvivia.internal.api.oplus.HoraeProxyUtil
import com.oplus.deepthinker.internal.api.oplus.OSUtils
import com.oplus.elvivia.internal.api.oplus.OplusActivityManagerInner
import com.oplus.elvivia.internal.api.oplus.OplusTelephonyManagerInner
import com.oplus.elvivia.internal.api.oplus.PackageManagerInner
import com.oplus.elvivia.internal.api.oplus.PowerManagerInner
import com.oplus.elvivia.internal.api.oplus.ReflectUtils
import com.oplus.elvivia.internal.api.oplus.SystemPropertiesInner
import com.oplus.elvivia.internal.api.oplus.UserHandleInner
import com.oplus.elvivia.internal.api.proton.database.ProviderUtils
import com.oplus.elvivia.internal.api.utils.MultiUserUtils
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.PackageUtils
import com.oplus.elvivia.internal.api.work.ExecutorsHelper
import com.oplus.elvivia.internal.api.work.NamedRunnable

class SdkTestReporter(private val context: Context) {
    companion object SdkTestCompanion

    /**
     * Each line reads one value and logs it at once; if any call throws, the lines after it are
     * not logged.
     */
    private fun logDeviceStatus() {
        OplusLog.i("AddonSdkTest", "isTabletDevice : ${PlatformUtils.isTabletDevice()}")
        // Logs the action string itself; nothing is queried.
        OplusLog.i("AddonSdkTest", "actionVolumeChanged : ${"android.media.VOLUME_CHANGED_ACTION"}")
        OplusLog.i("AddonSdkTest", "currentThermal : ${HoraeProxyUtil.getInstance().getCurrentThermal()}")
        // Logs a fixed literal, not a value read from the device.
        OplusLog.i("AddonSdkTest", "oplusOs : ${22}")
        OplusLog.i("AddonSdkTest", "versionName : ${OSUtils.versionName}")
        OplusLog.i("AddonSdkTest", "versionCode : ${OSUtils.getVersionCode()}")
        OplusLog.i("AddonSdkTest", "masterVersion : ${OSUtils.isMasterVersion}")

        OplusLog.i("AddonSdkTest", "cn : ${OplusActivityManagerInner().getTopActivityComponentName()}")

        // The default data subscription id is looked up first and then passed in to get its slot
        // id.
        OplusLog.i("AddonSdkTest", "slotId : ${OplusTelephonyManagerInner.getSlotId(context, OplusTelephonyManagerInner.getDefaultDataSubId(context))}")

        // setPackage limits intent resolution to that one package, so the query below lists only
        // its matching alarm activities.
        val alarmIntent = Intent("android.intent.action.SET_ALARM").apply {
            setPackage("com.coloros.alarmclock")
        }
        // Queries as the device user id, with flags 0.
        OplusLog.i("AddonSdkTest", "alarmActivity : ${PackageManagerInner.queryIntentActivitiesAsUser(context.packageManager, alarmIntent, 0, MultiUserUtils.getDeviceUserId())}")

        OplusLog.i("AddonSdkTest", "screenBrightnessSetting : ${PowerManagerInner.getMaximumScreenBrightnessSetting(context.getSystemService(Context.POWER_SERVICE) as PowerManager)}")
        OplusLog.i("AddonSdkTest", "multiBrightness : ${SystemPropertiesInner.getInt("sys.oplus.multibrightness", 0)}")
        OplusLog.i("AddonSdkTest", "ota : ${SystemPropertiesInner.get("ro.build.version.ota")}")

        OplusLog.i("AddonSdkTest", "currentUser : ${UserHandleInner.currentIsSystemUser()}")

        // Appends the path segment deepSleepTable to the provider authority URI before converting
        // it for the primary user.
        val deepSleepUri = ProviderUtils.AUTHORITY.buildUpon().appendPath("deepSleepTable").build()
        OplusLog.i("AddonSdkTest", "assemblePrimary : ${MultiUserUtils.assemblePrimaryUserUri(deepSleepUri)}")
        OplusLog.i("AddonSdkTest", "systemUser : ${MultiUserUtils.isSystemUser()}")

        // Refreshes the log switch first, so the isLogOn value logged next reflects that refresh.
        OplusLog.refreshLogSwitch()
        OplusLog.i("AddonSdkTest", "logOn : ${OplusLog.isLogOn()}")
        OplusLog.i("AddonSdkTest", "launcherApp : ${PackageUtils.getLauncherAppsByCache(context)}")
        OplusLog.i("AddonSdkTest", "netWorkService : ${NetworkStatsUtil.getNetworkStatsBinder()}")

        OplusLog.i("AddonSdkTest", "AMSProxy : ${ReflectUtils.getAMSProxy()}")

        OplusLog.i("AddonSdkTest", "os131 : ${ReflectUtils.getOsdkVersion("OS_13_1_1")}")
        OplusLog.i("AddonSdkTest", "os14 : ${ReflectUtils.getOsdkVersion("OS_14_0")}")

        // Read once and reused, so both lines describe the same user id.
        val myUserId = ReflectUtils.getMyUserId()
        OplusLog.i("AddonSdkTest", "myUserId : ${myUserId}")
        OplusLog.i("AddonSdkTest", "userId : ${ReflectUtils.getUserId(myUserId)}")
    }

    /**
     * Posts logDeviceStatus as a task named AddonSdkTest and returns at once; each call queues a
     * separate run.
     */
    fun runInBackground() {
        ExecutorsHelper.getInstance().getMultiThreadWorker().execute(object : NamedRunnable("AddonSdkTest") {
            override fun execute() {
                logDeviceStatus()
            }
        })
    }
}
