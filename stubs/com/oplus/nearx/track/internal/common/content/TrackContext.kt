/*
 * Stand-in for the NearX track SDK's process-wide context: the application context and the
 * settings of TrackApi.staticInit (region, environment, logging, upload permission).
 */
package com.oplus.nearx.track.internal.common.content

import android.content.Context
import android.net.ConnectivityManager
import com.oplus.nearx.track.StdIdInfo
import com.oplus.nearx.track.internal.common.TrackEnv
import com.oplus.nearx.track.internal.utils.ProcessUtil

object TrackContext {

    @Volatile
    private var appContext: Context? = null

    private var region: String = "CN"
    private var globalRegion: String = "CN"
    private var env: TrackEnv = TrackEnv.RELEASE
    private var debugLog: Boolean = false
    private var uploadAllowed: Boolean = true
    private var gatewayUpdate: Boolean = false

    /** Prefix of the database file names. */
    var dbNamePrefix: String = ""

    /** Each process keeps its own databases; the main process uses them directly. */
    var isSplitProcessDb: Boolean = true

    val isDebug: Boolean get() = debugLog

    private val configHolder = ConfigHolder()

    fun init(context: Context) {
        appContext = context.applicationContext ?: context
    }

    fun isInitialized(): Boolean = appContext != null

    fun getContext(): Context = appContext ?: throw IllegalStateException("TrackContext is not initialized")

    /** Applies the settings given to TrackApi.staticInit. */
    fun configure(region: String, env: TrackEnv, debugLog: Boolean, uploadAllowed: Boolean) {
        this.region = region
        this.globalRegion = region
        this.env = env
        this.debugLog = debugLog
        this.uploadAllowed = uploadAllowed
    }

    fun getRegion(): String = region

    fun getGlobalRegion(): String = globalRegion

    fun getEnv(): TrackEnv = env

    fun isTestEnvEnabled(): Boolean = env == TrackEnv.TEST

    fun isDebugLogEnabled(): Boolean = debugLog

    fun isGatewayUpdateEnabled(): Boolean = gatewayUpdate

    fun isCtaOpen(): Boolean = uploadAllowed

    fun isUploadAllowed(): Boolean = uploadAllowed

    fun isMainProcess(): Boolean = ProcessUtil.isMainProcess()

    /** Uploads run in the main process; other processes hand them over through the providers. */
    fun enableUploadProcess(): Boolean = ProcessUtil.isMainProcess()

    fun isDirectPreferencesEnabled(): Boolean = true

    fun getPreferencePrefix(): String = ""

    fun getSdkPackageName(): String = "com.oplus.nearx.track"

    fun isNetworkAvailable(): Boolean {
        val manager = appContext?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        @Suppress("DEPRECATION")
        return manager.activeNetworkInfo?.isConnected == true
    }

    fun getConfigHolder(): ConfigHolder = configHolder

    /** Holds the device ids (DUID / OUID) put into the event head, built once on demand. */
    class ConfigHolder {
        @Volatile
        private var stdId: StdIdInfo? = null

        fun getConfig(): StdIdInfo? = stdId

        fun loadConfig() {
            stdId = DefaultApkBuildInfo(getContext(), true).getOrBuildStdId()
        }
    }
}
