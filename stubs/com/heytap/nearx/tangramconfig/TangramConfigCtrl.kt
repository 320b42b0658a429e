/*
 * Stand-in for the HeyTap cloud-config SDK's controller (TangramConfigCtrl). create() gives a
 * service whose methods return Observables of a config; checkUpdate() (also run once when the
 * controller is built) posts the held config
 * versions to the area host's update URL and stores and delivers what the server sends back.
 *
 * Request (POST JSON): productId, productVersion, env, sdkVersion, buildInfo, ids and
 * configs [{configCode, configType, version}].
 * Answer (JSON): productVersion and configs [{configCode, configType, version, data: [rows]}] for
 * data configs, or [{configCode, configType: 2, version, fileName, content}] for file configs.
 */
package com.heytap.nearx.tangramconfig

import android.content.Context
import android.util.Log
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.heytap.common.ILogHook
import com.heytap.common.LogLevel
import com.heytap.nearx.tangramconfig.api.AreaHost
import com.heytap.nearx.tangramconfig.api.IIdProvider
import com.heytap.nearx.tangramconfig.bean.CoreEntity
import com.heytap.nearx.tangramconfig.bean.MethodParams
import com.heytap.nearx.tangramconfig.device.ApkBuildInfo
import com.heytap.nearx.tangramconfig.net.INetworkCallback
import com.heytap.nearx.tangramconfig.observable.Disposable
import com.heytap.nearx.tangramconfig.observable.Observable
import com.heytap.nearx.tangramconfig.observable.Scheduler
import com.heytap.nearx.tangramconfig.retry.IRetryPolicy
import java.io.IOException
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

class TangramConfigCtrl private constructor(context: Context, builder: Builder) {

    val productId: String = builder.productId

    val apiEnv: Env = builder.env

    val buildInfo: ApkBuildInfo? = builder.buildInfo

    private val areaHost: AreaHost? = builder.areaHost
    private val idProvider: IIdProvider? = builder.idProvider
    private val retryPolicy: IRetryPolicy? = builder.retryPolicy
    private val networkCallback: INetworkCallback? = builder.networkCallback
    private val logHook: ILogHook? = builder.logHook
    private val logLevel: LogLevel = builder.logLevel
    private val sdkVersion: Int = builder.version
    private val sdkVersionName: String = builder.versionName

    private val store = ConfigStore(context.applicationContext ?: context, productId, apiEnv)
    private val channels = ConcurrentHashMap<String, Channel>()
    private val updating = AtomicBoolean(false)

    @Volatile
    private var destroyed = false

    init {
        // A caller may hand over names that are not set yet (null at run time); those are skipped.
        builder.defaultConfigs.forEach { name -> (name as String?)?.let { channel(it, 1) } }
    }

    /**
     * A service whose methods each return an Observable of the config [configCode]; the Observable's
     * type decides the value: a List of rows, one value per row, or the config file.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> create(service: Class<T>, configCode: String, configType: Int): T {
        val channel = channel(configCode, configType)
        val handler = InvocationHandler { proxy, method, args ->
            if (method.declaringClass == Any::class.java) {
                when (method.name) {
                    "equals" -> proxy === args?.get(0)
                    "hashCode" -> System.identityHashCode(proxy)
                    else -> "${service.name}($configCode)"
                }
            } else {
                val params = MethodParams(method)
                Observable<Any?>({ observer -> channel.subscribe(params, observer) })
            }
        }
        return Proxy.newProxyInstance(service.classLoader, arrayOf(service), handler) as T
    }

    /**
     * Starts an update check in the background; false when none can be sent (no network, no host,
     * destroyed).
     */
    fun checkUpdate(): Boolean {
        if (destroyed) return false
        if (networkCallback != null && !networkCallback.isNetworkAvailable()) {
            log(LogLevel.LEVEL_WARNING, "[$productId] checkUpdate: network not available")
            return false
        }
        val url = areaHost?.configUpdateUrl.orEmpty()
        if (url.isEmpty()) {
            log(LogLevel.LEVEL_WARNING, "[$productId] checkUpdate: no update host")
            return false
        }
        if (updating.compareAndSet(false, true)) {
            Scheduler.io().schedule(Runnable {
                try {
                    requestUpdate(url)
                } finally {
                    updating.set(false)
                }
            })
        }
        return true
    }

    fun productVersion(): Pair<String, Int> = Pair(productId, store.productVersion)

    fun notifyProductUpdated(version: Int) {
        if (version > store.productVersion) {
            checkUpdate()
        }
    }

    fun destroy() {
        destroyed = true
        channels.values.forEach { it.observers.clear() }
        channels.clear()
    }

    private fun channel(configCode: String, configType: Int): Channel =
        channels.getOrPut(configCode) { Channel(configCode, configType) }

    private fun requestUpdate(url: String) {
        val attempts = 1 + (retryPolicy?.retryTimes() ?: 0)
        for (attempt in 1..attempts) {
            if (destroyed) return
            try {
                applyAnswer(post(url, buildRequest()))
                return
            } catch (e: Exception) {
                log(LogLevel.LEVEL_ERROR, "[$productId] checkUpdate attempt $attempt failed: $e")
                if (attempt < attempts) {
                    Thread.sleep((retryPolicy?.retryIntervalSeconds() ?: 0L) * 1000L)
                }
            }
        }
    }

    private fun buildRequest(): JsonObject = JsonObject().apply {
        addProperty("productId", productId)
        addProperty("productVersion", store.productVersion)
        addProperty("env", apiEnv.name)
        addProperty("sdkVersion", sdkVersion)
        addProperty("sdkVersionName", sdkVersionName)
        buildInfo?.let { info ->
            add("buildInfo", JsonObject().apply {
                addProperty("channelId", info.channelId)
                addProperty("buildNo", info.buildNo)
                addProperty("area", info.area)
                addProperty("adg", info.adg)
                addProperty("romVersion", info.romVersion)
                add("customParams", JsonObject().apply { info.customParams.forEach { (k, v) -> addProperty(k, v) } })
            })
        }
        idProvider?.let { ids ->
            add("ids", JsonObject().apply {
                addProperty("imei", ids.getImei())
                addProperty("ouid", ids.getOuid())
                addProperty("duid", ids.getDuid())
                addProperty("guid", ids.getGuid())
            })
        }
        add("configs", JsonArray().apply {
            channels.values.forEach { channel ->
                add(JsonObject().apply {
                    addProperty("configCode", channel.configCode)
                    addProperty("configType", channel.configType)
                    addProperty("version", store.version(channel.configCode))
                })
            }
        })
    }

    private fun post(url: String, body: JsonObject): JsonObject {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.connectTimeout = TIMEOUT_MS
            connection.readTimeout = TIMEOUT_MS
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
            connection.outputStream.use { it.write(body.toString().toByteArray()) }
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                throw IOException("HTTP ${connection.responseCode}")
            }
            return connection.inputStream.bufferedReader().use { JsonParser.parseReader(it).asJsonObject }
        } finally {
            connection.disconnect()
        }
    }

    private fun applyAnswer(answer: JsonObject) {
        answer.get("productVersion")?.asInt?.let { store.productVersion = it }
        answer.get("configs")?.takeIf { it.isJsonArray }?.asJsonArray?.forEach { element ->
            val item = element.asJsonObject
            val code = item.get("configCode")?.asString ?: return@forEach
            val version = item.get("version")?.asInt ?: 0
            if (version <= store.version(code)) return@forEach
            val type = item.get("configType")?.asInt ?: channels[code]?.configType ?: 1
            val entity = if (type == ConfigStore.TYPE_FILE) {
                store.saveFile(code, version, item.get("fileName")?.asString, item.get("content")?.asString.orEmpty())
            } else {
                store.saveRows(code, version, item.get("data")?.asJsonArray ?: JsonArray())
            }
            log(LogLevel.LEVEL_INFO, "[$productId] config $code updated to version $version")
            channels[code]?.publish(entity)
        }
    }

    private fun log(level: LogLevel, msg: String) {
        if (level < logLevel) return
        if (logHook?.doLog(level, TAG, msg, null) == true) return
        if (level >= LogLevel.LEVEL_WARNING) Log.w(TAG, msg) else Log.i(TAG, msg)
    }

    private inner class Channel(val configCode: String, val configType: Int) {

        val observers = CopyOnWriteArrayList<Pair<MethodParams, Observable.Observer<Any?>>>()

        fun subscribe(params: MethodParams, observer: Observable.Observer<Any?>): Disposable {
            val entry = Pair(params, observer)
            observers.add(entry)
            store.load(configCode)?.let { deliver(entry, it) }
            return object : Disposable {
                override fun dispose() {
                    observers.remove(entry)
                }

                override fun isDisposed(): Boolean = !observers.contains(entry)
            }
        }

        fun publish(entity: CoreEntity) = observers.forEach { deliver(it, entity) }

        private fun deliver(entry: Pair<MethodParams, Observable.Observer<Any?>>, entity: CoreEntity) {
            val values = try {
                entry.first.convert(entity)
            } catch (e: Exception) {
                entry.second.onError(e)
                return
            }
            values.forEach { entry.second.onNext(it) }
        }
    }

    class Builder {
        internal var productId: String = ""
        internal var env: Env = Env.RELEASE
        internal var logLevel: LogLevel = LogLevel.LEVEL_INFO
        internal var logHook: ILogHook? = null
        internal var areaHost: AreaHost? = null
        internal var defaultConfigs: List<String> = emptyList()
        internal var buildInfo: ApkBuildInfo? = null
        internal var retryPolicy: IRetryPolicy? = null
        internal var networkCallback: INetworkCallback? = null
        internal var randomTimeRequest: Boolean = false
        internal var version: Int = 0
        internal var versionName: String = ""
        internal var gatewayUpdate: Boolean = false
        internal var idProvider: IIdProvider? = null

        fun apiEnv(env: Env) = apply { this.env = env }
        fun logLevel(level: LogLevel) = apply { this.logLevel = level }
        fun logHook(hook: ILogHook) = apply { this.logHook = hook }
        fun productId(productId: String) = apply { this.productId = productId }
        fun areaHost(areaHost: AreaHost) = apply { this.areaHost = areaHost }
        fun setDefaultConfigs(configs: List<String>) = apply { this.defaultConfigs = configs }
        fun setBuildInfo(buildInfo: ApkBuildInfo) = apply { this.buildInfo = buildInfo }
        fun setRetryPolicy(policy: IRetryPolicy) = apply { this.retryPolicy = policy }
        fun networkCallback(callback: INetworkCallback) = apply { this.networkCallback = callback }
        fun enableRandomTimeRequest(enable: Boolean) = apply { this.randomTimeRequest = enable }
        fun setVersion(version: Int) = apply { this.version = version }
        fun setVersionName(versionName: String) = apply { this.versionName = versionName }
        fun setGatewayUpdate() = apply { this.gatewayUpdate = true }
        fun setProvider(provider: IIdProvider) = apply { this.idProvider = provider }

        /** The controller, which at once checks for updates of its configs. */
        fun build(context: Context): TangramConfigCtrl =
            TangramConfigCtrl(context, this).also {
                areaHost?.onAttach(it)
                it.checkUpdate()
            }
    }

    companion object {
        private const val TAG = "TangramConfig"
        private const val TIMEOUT_MS = 15_000
    }
}
