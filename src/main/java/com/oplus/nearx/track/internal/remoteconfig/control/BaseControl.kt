/*
 * Holds the shared setup for remote-config controls: each subclass supplies a product id, a region
 * and the config names it needs, and this class builds one TangramConfigCtrl for them on first
 * access. Subclasses reach that controller through getConfigCtrl() to subscribe to configs.
 * checkUpdateIfDue() throttles update checks, and onProductUpdated() forwards version notices only
 * for the matching product. The environment, network check, gateway flag and build info are read
 * from TrackContext and PhoneMsgUtil when the controller is built, not when the control is
 * constructed.
 */
package com.oplus.nearx.track.internal.remoteconfig.control

import android.content.Context
import android.os.SystemClock
import com.heytap.common.LogLevel
import com.heytap.nearx.tangramconfig.DynamicAreaHost
import com.heytap.nearx.tangramconfig.Env
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.device.ApkBuildInfo
import com.heytap.nearx.tangramconfig.net.INetworkCallback
import com.heytap.nearx.tangramconfig.retry.CustomRetryPolicy
import com.oplus.nearx.track.internal.common.TrackEnv
import com.oplus.nearx.track.internal.common.content.TrackContext
import com.oplus.nearx.track.internal.remoteconfig.CloudConfigLogHook
import com.oplus.nearx.track.internal.utils.LogHelper
import com.oplus.nearx.track.internal.utils.PhoneMsgUtil
import kotlin.math.abs

internal abstract class BaseControl(
    appId: Long,
    private val productId: String,
    private val region: String,
    private val enableRandomTimeRequest: Boolean = false
) {

    /**
     * Elapsed-realtime timestamp of the last attempted check; it stays 0 until the first attempt.
     */
    private var lastCheckTime: Long = 0L

    /**
     * This is built once, on first use. The config names registered here are the defaults
     * the controller starts with.
     */
    @get:JvmName("lazyConfigCtrl")
    private val configCtrl: TangramConfigCtrl by lazy {
        // Deferring this until first use also means getConfigNames() runs after the subclass
        // constructor has set its key fields; calling it during base construction would see them
        // uninitialized.
        newTangramConfigCtrl(TrackContext.getContext(), productId, getConfigNames(), region)
    }

    companion object BaseControlCompanion

    abstract fun getConfigNames(): List<String>

    class NetworkCallback : INetworkCallback {
        override fun isNetworkAvailable(): Boolean {
            return TrackContext.isNetworkAvailable()
        }
    }

    /**
     * Any environment other than TrackEnv.TEST maps to the release backend.
     */
    private fun resolveEnv(): Env {
        return when (TrackContext.getEnv()) {
            TrackEnv.TEST -> Env.TEST
            else -> Env.RELEASE
        }
    }

    private fun newTangramConfigCtrl(
        context: Context,
        productId: String,
        configList: List<String>,
        region: String
    ): TangramConfigCtrl {
        return TangramConfigCtrl.Builder()
            .apiEnv(resolveEnv())
            .logLevel(LogLevel.LEVEL_VERBOSE)
            .logHook(CloudConfigLogHook())
            .productId(productId)
            .areaHost(DynamicAreaHost())
            .setDefaultConfigs(configList)
            .setBuildInfo(
                ApkBuildInfo(
                    romVersion = PhoneMsgUtil.getRomVersion(),
                    customParams = mapOf("C_OS_VERSION" to (PhoneMsgUtil.getOsVersion() ?: "")),
                    area = region
                )
            )
            .setRetryPolicy(CustomRetryPolicy(3, 30L))
            .networkCallback(NetworkCallback())
            .enableRandomTimeRequest(enableRandomTimeRequest)
            .setVersion(30419)
            .setVersionName("3.4.19")
            .apply {
                // Gateway update is switched on only if TrackContext reports it when the
                // controller is built; the flag is not read again later.
                if (TrackContext.isGatewayUpdateEnabled()) setGatewayUpdate()
            }.build(context)
    }

    fun checkUpdateIfDue(): Boolean {
        // Example: with lastCheckTime still 0, the first call proceeds only once the device has
        // been up more than 120000 ms; a call 60000 ms after a check returns false without
        // touching the controller.
        val currentTime = SystemClock.elapsedRealtime()
        // update checks are throttled to at most once every 2 minutes
        val isTimeToUpdate = abs(currentTime - lastCheckTime) > 120000L
        LogHelper.getLogger().log(
            "BaseControl",
            "[$productId] [${javaClass.simpleName}] checkUpdate lastCheckTime=${lastCheckTime}, interval =${abs(
                currentTime - lastCheckTime
            )}, isTimeToUpdate=${isTimeToUpdate}"
        )

        if (isTimeToUpdate) {
            // The timestamp is set before the check runs, so a failed check still starts a new
            // waiting period.
            lastCheckTime = currentTime
            if (configCtrl.checkUpdate()) {
                LogHelper.getLogger().log("BaseControl", "[$productId] [${javaClass.simpleName}] checkUpdate productId of [$productId], checkUpdate success!")
                return true
            }
            LogHelper.getLogger().log("BaseControl", "[$productId] [${javaClass.simpleName}] checkUpdate productId of [$productId], checkUpdate fail!")
        }
        return false
    }

    protected fun getConfigCtrl(): TangramConfigCtrl = configCtrl

    fun getProductVersion(): Pair<String, Int> {
        return configCtrl.productVersion()
    }

    /**
     * Notices for other product ids are ignored, so the same notice can be sent to several
     * controls.
     */
    fun onProductUpdated(productId: String, version: Int) {
        if (this.productId == productId) {
            configCtrl.notifyProductUpdated(version)
        }
    }
}
