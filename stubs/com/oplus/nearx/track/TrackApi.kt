/*
 * Stand-in for the NearX track SDK's entry point. staticInit() sets up the process (context,
 * region, environment); getInstance(appId).init(config) starts an app's tracking: its cloud
 * config, its event database and its uploader. track() records an event, which is stored and sent
 * in batches to the upload host the cloud config names.
 */
package com.oplus.nearx.track

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import crash.report.CrashCallback
import crash.report.CrashReportBuilder
import com.oplus.nearx.track.internal.balance.TrackBalanceManager
import com.oplus.nearx.track.internal.common.TrackEnv
import com.oplus.nearx.track.internal.common.content.ContextManager
import com.oplus.nearx.track.internal.common.content.TrackContext
import com.oplus.nearx.track.internal.record.TrackRecordManager
import com.oplus.nearx.track.internal.remoteconfig.RemoteAppConfigManager
import com.oplus.nearx.track.internal.remoteconfig.RemoteConfigCallback
import com.oplus.nearx.track.internal.remoteconfig.RemoteConfigManager
import com.oplus.nearx.track.internal.remoteconfig.RemoteGlobalConfigManager
import com.oplus.nearx.track.internal.storage.db.TrackCommonDbManager
import com.oplus.nearx.track.internal.storage.db.TrackDbManager
import com.oplus.nearx.track.internal.storage.db.common.entity.AppConfig
import com.oplus.nearx.track.internal.storage.db.common.entity.AppIds
import com.oplus.nearx.track.internal.upload.TrackUploadManager
import com.oplus.nearx.track.internal.upload.TrackUploader
import com.oplus.nearx.track.internal.utils.LogHelper
import com.oplus.nearx.track.internal.utils.PhoneMsgUtil
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

class TrackApi internal constructor(val appId: Long) {

    /** Process-wide settings: region, environment, logging, and whether uploads are allowed. */
    class StaticConfig(val region: String, val env: TrackEnv, val enableLog: Boolean, val uploadAllowed: Boolean) {
        class Builder(private val region: String) {
            private var env = TrackEnv.RELEASE
            private var enableLog = false
            private var uploadAllowed = true

            fun setEnv(env: TrackEnv) = apply { this.env = env }
            fun enableLog(enable: Boolean) = apply { this.enableLog = enable }
            fun setUploadAllowed(allowed: Boolean) = apply { this.uploadAllowed = allowed }
            fun build() = StaticConfig(region, env, enableLog, uploadAllowed)
        }
    }

    /** An app's key and secret (the secret encrypts the stored events), and its channel. */
    class Config(val appKey: String, val appSecret: String, val channel: String) {
        class Builder(private val appKey: String, private val appSecret: String) {
            private var channel = ""

            fun setChannel(channel: String) = apply { this.channel = channel }
            fun build() = Config(appKey, appSecret, channel)
        }
    }

    @Volatile
    private var config: Config? = null

    @Volatile
    private var firstRequestEventRule = true

    private val executor = Executors.newSingleThreadExecutor { Thread(it, "track_api_$appId") }

    private val handler: Handler by lazy {
        Handler(HandlerThread("track_config_$appId").apply { start() }.looper)
    }

    private val remoteConfig: RemoteConfigManager by lazy { RemoteAppConfigManager(handler, appId) }

    private val dbManager: TrackDbManager by lazy { TrackDbManager(appId) }

    private val uploadManager: TrackUploadManager by lazy {
        TrackUploadManager(appId, dbManager.getTrackEventDao(), remoteConfig)
    }

    private val balanceManager: TrackBalanceManager by lazy {
        TrackBalanceManager(appId, dbManager.getBalanceEventDao(), remoteConfig)
    }

    private val recordManager: TrackRecordManager by lazy {
        TrackRecordManager(appId, dbManager.getTrackEventDao(), remoteConfig)
    }

    private val eventCounter = EventCounter()

    /** Starts tracking for this app with its key and secret. */
    fun init(config: Config) {
        this.config = config
        TrackCommonDbManager.getDao().saveAppIds(AppIds(appId = appId))
        TrackCommonDbManager.getDao().saveAppConfig(AppConfig(appId = appId, channel = config.channel))
        remoteConfig.setCallback(object : RemoteConfigCallback {
            override fun onSuccess(appId: Long) {
                executor.execute { recordManager.updateCacheStatusWhenRuleSuccess() }
            }

            override fun onFailure(appId: Long) {
                executor.execute { recordManager.updateCacheStatusWhenRuleError() }
            }
        })
        val isTest = TrackContext.getEnv() == TrackEnv.TEST
        RemoteGlobalConfigManager.init(appId, isTest)
        remoteConfig.initAppConfig(isTest)
        if (defaultAppId == null) defaultAppId = appId
        LogHelper.getLogger().info(TAG, "appId=[$appId] init done")
    }

    fun getConfig(): Config? = config

    /** Records an event; it is stored, then uploaded with its queue. */
    fun track(eventGroup: String, eventId: String, properties: JSONObject) {
        if (config == null) {
            LogHelper.getLogger().warn(TAG, "appId=[$appId] track before init, event dropped: ${eventGroup}_$eventId")
            return
        }
        recordManager.track(eventGroup, eventId, properties) { bean, count, stored, realtime, code ->
            LogHelper.getLogger().debug(TAG, "appId=[$appId] tracked ${bean.event_group}_${bean.event_id} stored=$stored realtime=$realtime count=$count code=$code")
        }
    }

    /** Reports this app's crashes that [filter] accepts. */
    fun registerFilter(filter: CrashCallback) {
        CrashReportBuilder.create(TrackContext.getContext(), appId).start(filter)
    }

    /** Uploads everything stored. */
    fun flush() = uploadManager.flushAll()

    fun getRemoteConfigManager(): RemoteConfigManager = remoteConfig

    fun getDatabaseManager(): TrackDbManager = dbManager

    internal fun getBalanceManager(): TrackBalanceManager = balanceManager

    fun getUploadManager(): TrackUploader = uploadManager

    fun getEventCountProvider(): EventCountProvider = eventCounter

    fun getUploadProvider(): UploadProvider = eventCounter

    fun getCloudConfig(): CloudConfig = CloudConfig()

    fun getAppConfig(callback: (AppConfig?) -> Unit) {
        callback(TrackCommonDbManager.getDao().queryAppConfig(appId))
    }

    fun getAppKey(): String = config?.appKey.orEmpty()

    fun getSecretKey(): String = config?.appSecret.orEmpty()

    fun getClientId(): String = PhoneMsgUtil.getClientId()

    fun getCustomClientId(): String = ""

    fun getUserId(): String = ""

    fun isFirstRequestEventRule(): Boolean = firstRequestEventRule

    fun setFirstRequestEventRule(first: Boolean) {
        firstRequestEventRule = first
    }

    /** The cloud config product versions, "id:version,...", for the event head. */
    inner class CloudConfig {
        fun getProductVersion(): String =
            remoteConfig.getProductVersions().joinToString(",") { "${it.first}:${it.second}" }
    }

    interface EventCountProvider {
        fun getCounter(): EventCounter
    }

    interface UploadProvider {
        fun getUploadListener(): EventCounter
    }

    /**
     * Counts the stored, not yet uploaded events of each queue; each new count is checked against
     * the queue's upload threshold, and an upload resets it.
     */
    inner class EventCounter : EventCountProvider, UploadProvider {
        private val counts = ConcurrentHashMap<String, AtomicInteger>()

        override fun getCounter(): EventCounter = this

        override fun getUploadListener(): EventCounter = this

        fun addCount(appId: Long, dataType: Int, uploadType: Int, added: Int): Int {
            val count = counts.getOrPut("${dataType}_$uploadType") { AtomicInteger() }.addAndGet(added)
            uploadManager.flushChecked(count, uploadType, dataType)
            return count
        }

        fun onUploadSuccess(appId: Long, dataType: Int, uploadType: Int) {
            counts["${dataType}_$uploadType"]?.set(0)
        }
    }

    companion object {
        private const val TAG = "TrackApi"

        @Volatile
        private var defaultAppId: Long? = null

        /** Sets up the process: context, region, environment and logging. */
        @JvmStatic
        fun staticInit(context: Context, config: StaticConfig): Boolean {
            TrackContext.init(context)
            TrackContext.configure(config.region, config.env, config.enableLog, config.uploadAllowed)
            return true
        }

        @JvmStatic
        fun getInstance(appId: Long): TrackApi = ContextManager.getTrackApi(appId)

        /** The first app that was initialised in this process. */
        @JvmStatic
        fun getDefaultInstance(): TrackApi? = defaultAppId?.let { getInstance(it) }
    }
}
