/*
 * Holds the legal API call configuration for the whole process: an on/off switch, a list of
 * per-API configs and a permission ID map. Every public getter first calls tryLoadConfig. On first
 * use, tryLoadConfig queues a worker task that fetches the JSON file through PacerApi, parses it
 * with Gson and hands the result to setConfig. setConfig counts down the latch that marks the
 * first load as finished, and callers wait up to one second for it. After repeated timeouts,
 * loading is abandoned and the getters return false or null, while updateConfig can replace the
 * values at any time without touching the latch.
 */
package com.oplus.elvivia.internal.api.legalapicall

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.oplus.elvivia.internal.api.legalapicall.data.LegalApiCallConfig
import com.oplus.elvivia.internal.api.legalapicall.data.LegalJsonConfig
import com.oplus.elvivia.internal.api.pacer.PacerApi
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.work.ExecutorsHelper
import com.oplus.elvivia.internal.api.work.TaskRunnable
import java.io.PrintWriter
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * ApiCall的配置管理器
 *
 * 维护合法的ApiCall配置，包括：
 * 1) 开关
 * 2) ApiCall配置列表
 * 3) 权限ID映射表
 */
object LegalConfigManager {
    private const val TAG = "LegalConfigManager"
    /**
     * Name of the configuration file requested from PacerApi in loadConfig.
     */
    private const val CONFIG_FILENAME = "mdp_sys_elvivia_legal_api_call_config.json"

    /** ApiCall配置列表 */
    private var legalApiCallConfigs: List<LegalApiCallConfig>? = null

    /** PermId的映射表 */
    private var permissionIdMap: Map<Int, String>? = null

    /** 合法APi调用的开关，默认关闭 */
    private var configSwitch = false

    /** 首次配置加载完成（setConfig 被调用）后计数归零 */
    private val configLoadedLatch = CountDownLatch(1)

    /** 监听超时计数 */
    @Volatile
    private var latchTimeoutCount = 0

    /** 同步操作锁对象 */
    private val configLock = Any()

    /**
     * 尝试加载 LegalApiCall 的配置，首次调用时异步加载并最多等待1秒
     *
     * @param context 应用上下文，用于加载配置
     * @return 配置是否已加载成功
     */
    private fun tryLoadConfig(context: Context): Boolean {
        OplusLog.d(TAG, "tryLoadConfig: START")
        // Fast path: once setConfig has run, loading counts as done even if it received null, in
        // which case the fields keep their defaults (switch off, list and map null).
        if (configLoadedLatch.count <= 0) {
            return true
        }

        // The counter grows on each timeout or interrupt, so after the fourth failure (count 4 >
        // 3) every later call returns false at once without queuing another load.
        if (latchTimeoutCount > 3) {
            OplusLog.w(TAG, "tryLoadConfig: latchTimeoutTimes=$latchTimeoutCount, load failed")
            return false
        }

        // 加锁，避免重复发起加载
        synchronized(configLock) {
//             配置文件更新异步调用，可能已经完成了配置加载
            if (configLoadedLatch.count <= 0) {
                OplusLog.i(TAG, "tryLoadConfig: sync: latch counted, load success")
                return true
            }
//            超时次数双重校验，需要在锁内做
            if (latchTimeoutCount > 3) {
                OplusLog.w(TAG, "tryLoadConfig: sync: latchTimeoutTimes=$latchTimeoutCount, load failed")
                return false
            }

//            执行到这：说明锁内latch没被计数
            OplusLog.i(TAG, "tryLoadConfig: load start")
            // The load runs on a worker so the wait below can be bounded; a timed-out task keeps
            // running, and whichever queued load reaches setConfig first releases the latch.
            ExecutorsHelper.getInstance().executeOnMultiWorker(TaskRunnable(TAG) {
//                异步执行加载
                setConfig(loadConfig(context))
            })
            try {
                // The wait happens while holding configLock, so concurrent callers queue here;
                // after a success they see count 0 at the inner check and return true without
                // loading again.
                if (configLoadedLatch.await(1, TimeUnit.SECONDS)) {
                    OplusLog.i(TAG, "tryLoadConfig: first load success")
                } else {
//                    超时
                    latchTimeoutCount++
                    OplusLog.i(TAG, "tryLoadConfig: latch timeout: fail")
                    return false
                }
            } catch (e: InterruptedException) {
                // An interrupt counts toward the same failure limit as a timeout.
                latchTimeoutCount++
                OplusLog.e(TAG, "tryLoadConfig: latch exception occurred:$e, fail")
                return false
            }
        }
        return true
    }

    /** 将当前的ApiCall配置列表输出到 dump */
    fun dumpConfig(pw: PrintWriter?) {
        // A null writer produces no output.
        if (pw == null) return
        OplusLog.i(TAG, "dumpConfig")
        val configBuilder = StringBuilder()
        configBuilder.append("--- START legalApiCallConfigList ---").append('\n')
        // When no list is loaded, only the start and stop markers are written.
        legalApiCallConfigs?.forEach {
            configBuilder.append("apiName: ${it.apiName}").append('\n')
            configBuilder.append("coverEventList: ${it.coverEventList}").append('\n')
            configBuilder.append("permissionMap: ${it.permissionMap}").append('\n')
            configBuilder.append("whitelistMap: {").append('\n')
            // Each entry is printed through Map.Entry's toString, giving key=value.
            it.whitelistMap.forEach { pair: Map.Entry<String, List<Int>?> ->
                configBuilder.append(pair).append('\n')
            }
            configBuilder.append("}").append('\n')
            configBuilder.append('\n')
        }
        configBuilder.append("--- STOP legalApiCallConfigList ---").append('\n')
        pw.println(configBuilder.toString())
    }

    /**
     * 获取ApiCall的开关状态
     *
     * @param context 上下文，用于加载配置
     * @return 当前ApiCall的开关状态
     */
    fun getConfigSwitch(context: Context): Boolean {
        // A failed load reports false even if a switch value was already set by updateConfig.
        return if (tryLoadConfig(context)) {
            OplusLog.d(TAG, "getConfigSwitch: switch=$configSwitch")
            configSwitch
        } else {
            OplusLog.w(TAG, "getConfigSwitch: failed, switch=$configSwitch")
            false
        }
    }

    /**
     * 获取 LegalApiCall 的配置
     *
     * @param inputApiName 要查找的ApiCall名称
     * @param context 应用上下文，用于加载配置
     */
    fun getLegalApiCallConfig(inputApiName: String, context: Context): LegalApiCallConfig? {
        val thisConfig = if (tryLoadConfig(context)) {
            // find returns the first entry with a matching apiName, so later duplicates are
            // ignored; the result is null when nothing matches or no list is loaded.
            val foundConfig = legalApiCallConfigs?.find { it.apiName == inputApiName }
            OplusLog.d(TAG, "getLegalApiCallConfig: apiName=$inputApiName thisConfig=$foundConfig")
            foundConfig
        } else {
            OplusLog.w(TAG, "getLegalApiCallConfig: failed, apiName=$inputApiName thisConfig=null")
            null
        }

        return thisConfig
    }

    /**
     * 获取 ApiCall 的权限映射表
     *
     * @param context 应用上下文
     * @return ApiCall 的权限映射表
     */
    fun getPermissionIdMap(context: Context): Map<Int, String>? {
        // Returns null on a failed load, even if updateConfig already stored a map.
        return if (tryLoadConfig(context)) {
            OplusLog.d(TAG, "getConfigSwitch: permissionIdMap=$permissionIdMap")
            permissionIdMap
        } else {
            OplusLog.w(TAG, "getConfigSwitch: failed, permissionIdMap=$permissionIdMap")
            null
        }
    }

    /** 配置更新时调用，传入null时保留原配置 */
    fun updateConfig(newConfig: LegalJsonConfig?) {
        // Unlike setConfig, this does not count down the latch, so a first load that finishes
        // afterwards passes through setConfig and can overwrite these values.
        if (newConfig != null) {
            configSwitch = newConfig.legalApiCallSwitch
            permissionIdMap = newConfig.permissionIdMap
            legalApiCallConfigs = newConfig.legalApiCallList
            OplusLog.i(TAG,
                    "updateConfig: configSwitch=$configSwitch legalApiCallConfigFullList=$legalApiCallConfigs" + " legalApiCallConfigList=${legalApiCallConfigs?.map { it.apiName }}")
        }
    }

    /** 首次初始化调用此方法 */
    fun setConfig(newConfig: LegalJsonConfig?) {
        if (newConfig != null) {
            configSwitch = newConfig.legalApiCallSwitch
            permissionIdMap = newConfig.permissionIdMap
            legalApiCallConfigs = newConfig.legalApiCallList
            OplusLog.i(TAG,
                    "setConfig: configSwitch=$configSwitch legalApiCallConfigFullList=$legalApiCallConfigs" + " legalApiCallConfigList=${legalApiCallConfigs?.map { it.apiName }}")
        }
        // The countdown runs even for a null config, so a failed parse still releases waiting
        // callers, who then read the default values.
        configLoadedLatch.countDown()
    }

    /**
     * 通过 PacerApi 获取配置文件内容并解析
     *
     * @param context 上下文
     * @return 获取的 LegalJsonConfig
     */
    fun loadConfig(context: Context): LegalJsonConfig? {
        // The raw configuration text from PacerApi is passed unchanged to Gson.
        val config = PacerApi.getConfiguration(context, CONFIG_FILENAME)
                .getConfigContent(context)
        return try {
            // Only JsonSyntaxException is caught here; a null result still reaches setConfig,
            // which keeps the previous values.
            Gson().fromJson(config, LegalJsonConfig::class.java)
        } catch (e: JsonSyntaxException) {
            OplusLog.e("LegalApiCallManager", "loadConfig: json deserialize exception:$e")
            null
        }
    }
}
