/*
 * Gathers predictor configurations from bundled assets, from the app's files directory, from ROM
 * update (RUS) pushes, from MDP file pushes and from direct calls. Every source passes a JSON
 * string to one loader. The loader parses it, creates or updates the named predictor when the
 * config is available, and caches it by name. For each name the cache keeps the config with the
 * highest version seen, and init loads assets before saved files. Configs pushed after startup are
 * also written back as files so a later init reloads them, and init is the only place the RUS and
 * MDP listeners get registered.
 */
package com.oplus.elvivia.ability.ai.intentdecision.manager

import com.oplus.deepthinker.ability.ai.intentdecision.manager.IntentPredictorManager
import com.oplus.deepthinker.ability.ai.intentdecision.manager.ContextHolder
import android.content.Context
import android.content.Intent
import com.oplus.elvivia.internal.api.mdp.IMdpCallBack
import com.oplus.elvivia.internal.api.mdp.KVEntity
import com.oplus.elvivia.internal.api.mdp.MdpManager
import com.oplus.elvivia.internal.api.rus.CommonRusRegistry
import com.oplus.elvivia.internal.api.rus.OnRusUpdateListener
import com.oplus.elvivia.internal.api.rus.RusConstants
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.fromJson
import com.oplus.elvivia.internal.api.utils.readContentFromFile
import com.oplus.elvivia.internal.api.utils.toJson
import com.oplus.elvivia.internal.api.utils.writeContentToFile
import config.PredictorConfig
import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

/**
 * Process-wide singleton; the private constructor leaves getInstance as the only way to obtain it.
 */
class IntentPredictorConfigManager private constructor() {

    /**
     * Keyed by predictorName and holding, for each name, the highest-version config accepted so
     * far; the concurrent map allows lookups and writes from different threads without extra
     * locking.
     */
    private val predictors = ConcurrentHashMap<String, PredictorConfig>()

    /**
     * Set at the end of init so later init calls do nothing.
     */
    @Volatile
    private var initialized = false

    companion object {
        private const val TAG = "IntentPredictorConfigManager"

        @Volatile
        private var instance: IntentPredictorConfigManager? = null

        /**
         * Double-checked locking: the volatile read skips the lock once an instance exists, and
         * the second null check inside synchronized stops two racing threads from each
         * constructing one.
         */
        fun getInstance(): IntentPredictorConfigManager {
            return instance ?: synchronized(this) {
                instance ?: IntentPredictorConfigManager().also { instance = it }
            }
        }
    }

    // 缓存predictor config。
    private fun cachePredictorConfig(predictorConfig: PredictorConfig) {
        // Invalid configs are only logged and never reach the cache.
        if (predictorConfig.isValid()) {
            predictorConfig.predictorName?.let {
                if (predictors.containsKey(it)) {
                    // A missing version counts as 0 on both sides, and only a strictly newer
                    // version replaces the entry; for example, with 3 cached, an incoming 3 is
                    // ignored and an incoming 4 replaces it.
                    val cacheVersion = predictors[it]?.predictorVersion ?: 0
                    val configVersion = predictorConfig.predictorVersion ?: 0
                    if (configVersion > cacheVersion) {
                        predictors[it] = predictorConfig
                    }
                } else {
                    // The first config seen for a name is stored whatever its version.
                    predictors[it] = predictorConfig
                }
            }
        } else {
            OplusLog.w(TAG, "predictorConfig is invalid: $predictorConfig")
        }
    }

    /**
     * Creates the predictor when IntentPredictorManager has none under this name, otherwise
     * updates it; a null name does nothing.
     */
    private fun createOrUpdatePredictor(predictorConfig: PredictorConfig) {
        predictorConfig.predictorName?.let { name ->
            val intentPredictorManager = IntentPredictorManager.getInstance()
            if (intentPredictorManager.getPredictor(name) == null) {
                // Predictor不存在，创建一个。
                OplusLog.i(TAG, "createOrUpdatePredictor: create new predictor = $name, version = ${predictorConfig.predictorVersion}")
                intentPredictorManager.createPredictor(predictorConfig)
            } else {
                // Predictor已存在，更新一下。
                OplusLog.i(TAG, "createOrUpdatePredictor: update predictor = $name, version = ${predictorConfig.predictorVersion}")
                intentPredictorManager.updatePredictor(predictorConfig)
            }
        }
    }

    private fun parseConfig(configContent: String): PredictorConfig? {
        // A null result is treated by loadPredictorConfig as a failed load and logged with the raw
        // content.
        return configContent.fromJson<PredictorConfig>(PredictorConfig::class.java)
    }

    // 加载predictor config。
    private fun loadPredictorConfig(context: Context, configContent: String, save: Boolean = false) {
        val predictorConfig = parseConfig(configContent)
        if (predictorConfig != null) {
            if (OplusLog.isDebugging()) {
                OplusLog.i(TAG, "loadPredictorConfig: predictor config = $predictorConfig")
            }
            // Unavailable configs skip predictor creation but are still cached and, when
            // requested, saved below.
            if (predictorConfig.isAvailable) {
                createOrUpdatePredictor(predictorConfig)
            } else {
                OplusLog.w(TAG, "predictorConfig is not available: ${predictorConfig.predictorName}")
            }
            // Caching runs whether or not a predictor was touched, so getPredictorConfig can
            // return a config marked unavailable.
            cachePredictorConfig(predictorConfig)
            // save is true only for pushed configs (RUS, MDP, updatePredictorConfig); startup
            // loads pass false, so reading files never rewrites them.
            if (save) {
                savePredictorConfig(context, predictorConfig)
            }
        } else {
            OplusLog.w(TAG, "createPredictorConfig failed: config = $configContent")
        }
    }

    // 从assets加载预测引擎配置文件。
    private fun loadPredictorConfigFromAsset(context: Context) {
        try {
            var filesDir = "intent_decision"
            filesDir += File.separator + "predictor"
            // Lists the asset folder intent_decision/predictor; each entry is read and loaded
            // without saving.
            val files = context.assets.list(filesDir)
            if (files.isNullOrEmpty()) {
                OplusLog.w(TAG, "loadPredictorConfigFromAsset: predictor config not found")
                return
            }
            for (file in files) {
                val path = filesDir + File.separator + file
                val string = readContentFromFile(context, path)
                // Files whose content reads as null are skipped without a log.
                if (string != null) {
                    loadPredictorConfig(context, string)
                }
            }
            OplusLog.i(TAG, "predictor config size = ${predictors.size}")
        } catch (exception: IOException) {
            OplusLog.e(TAG, "loadPredictorConfigFromAsset: exception = ${exception.message}")
        }
    }

    // 从应用files目录中加载预测引擎配置文件，在assets之后加载，版本更高时覆盖缓存。
    private fun loadPredictorConfigFromFile(context: Context) {
        try {
            var filesDir = "intent_decision"
            filesDir += File.separator + "predictor"
            val predictorDir = File(context.filesDir, filesDir)
            if (!predictorDir.exists()) {
                OplusLog.d(TAG, "loadPredictorConfigFromFile: predictor dir not exist")
                return
            }
            // maxDepth(1) with the isFile filter reads only regular files directly inside the
            // folder and ignores subfolders.
            val files = predictorDir.walk().maxDepth(1).filter { it.isFile }.map { it.absolutePath }.toList()
            if (files.isEmpty()) {
                OplusLog.w(TAG, "loadPredictorConfigFromFile: predictor config not found")
                return
            }
            for (file in files) {
                val string = readContentFromFile(File(file))
                if (string != null) {
                    loadPredictorConfig(context, string)
                }
            }
            OplusLog.i(TAG, "predictor config size = ${predictors.size}")
        } catch (exception: IOException) {
            OplusLog.e(TAG, "loadPredictorConfigFromFile: exception = ${exception.message}")
        }
    }

    private fun loadRusConfig(context: Context) {
        // A missing entry or null content leaves all configs unchanged; loaded content is saved so
        // it outlasts a restart.
        val xmlEntry = RusConstants.getUpdatedXmlContent(context, "sys_elvivia_config_intent_decision", -1)
        if (xmlEntry != null) {
            val content = xmlEntry.mContent
            if (content != null) {
                loadPredictorConfig(context, content, true)
            }
        }
    }

    // Rus更新监听器。
    private val rusUpdateListener = object : OnRusUpdateListener {
        override fun onUpdate(context: Context, intent: Intent?) {
            // Reacts only to the update-success broadcast whose list names this config key; all
            // other broadcasts are ignored.
            if (intent != null && intent.action == "oplus.intent.action.ROM_UPDATE_CONFIG_SUCCESS") {
                OplusLog.i(TAG, "OnRusUpdate: ${intent.action}")
                val rusList = intent.getStringArrayListExtra("ROM_UPDATE_CONFIG_LIST")
                if (rusList != null && rusList.contains("sys_elvivia_config_intent_decision")) {
                    // Rus配置更新了，重新加载配置。
                    OplusLog.i(TAG, "OnRusUpdate: sys_elvivia_config_intent_decision")
                    loadRusConfig(context)
                }
            }
        }
    }

    // 注册MDP回调。
    private fun registerMdpConfig(context: Context) {
        // Registers one shared callback for three file names, the same names savePredictorConfig
        // writes; failures are only logged.
        val configFileNames = arrayOf(
            "intent_predictor_config.json",
            "service_predictor_config.json",
            "app_predictor_config.json"
        )
        for (configFileName in configFileNames) {
            val success = MdpManager.getInstance(context).registerMdpWithCallback(configFileName, mdpCallback)
            OplusLog.i(TAG, "registerMdpConfig: configFileName = $configFileName, success = $success")
        }
    }

    // Mdp回调。
    private val mdpCallback = object : IMdpCallBack {
        override fun onMdpFileNotifier(mdpFile: File) {
            if (OplusLog.isLogOn()) {
                OplusLog.printI(TAG, "onMdpFileNotifier: mdpFile = $mdpFile")
            }
            val config = readContentFromFile(mdpFile)
            if (OplusLog.isDebugging()) {
                OplusLog.d(TAG, "onMdpFileNotifier: config = $config")
            }
            // The callback gets no Context, so it takes one from ContextHolder; with no context or
            // unreadable content the push is dropped.
            val context = ContextHolder.getInstance().context
            if (context != null && config != null) {
                loadPredictorConfig(context, config, true)
            }
        }

        // mdp更新。
        override fun onMdpKVEntityNotifier(entity: KVEntity) {
            // Key-value pushes are only logged and change no config.
            if (OplusLog.isLogOn()) {
                OplusLog.printI(TAG, "onMdpKVEntityNotifier: entity = $entity")
            }
        }
    }

    // 保存预测引擎配置。
    private fun savePredictorConfig(context: Context, predictorConfig: PredictorConfig) {
        var filesDir = "intent_decision"
        filesDir += File.separator + "predictor"
        // A null serialization result skips saving entirely.
        val content = predictorConfig.toJson(true)
        if (content != null) {
            // The file name follows predictorName; a pushed config with any other name is still
            // applied and cached but not saved, so it is gone after a restart.
            when(predictorConfig.predictorName) {
                "intent_predictor" -> {
                    val path = filesDir + File.separator + "intent_predictor_config.json"
                    OplusLog.i(TAG, "savePredictorConfig: intent config = $path")
                    writeContentToFile(context, path, content)
                }
                "service_predictor" -> {
                    val path = filesDir + File.separator + "service_predictor_config.json"
                    OplusLog.i(TAG, "savePredictorConfig: service config = $path")
                    writeContentToFile(context, path, content)
                }
                "app_predictor" -> {
                    val path = filesDir + File.separator + "app_predictor_config.json"
                    OplusLog.i(TAG, "savePredictorConfig: app config = $path")
                    writeContentToFile(context, path, content)
                }
                else -> {
                    OplusLog.w(TAG, "savePredictorConfig: unknown config name = ${predictorConfig.predictorName}")
                }
            }
        }
    }

    fun init(context: Context, registerListeners: Boolean) {
        if (!initialized) {
            val startTime = System.currentTimeMillis()
            // Assets load before saved files so that, with the strict version check in
            // cachePredictorConfig, a saved file replaces an asset config only when its version is
            // higher.
            loadPredictorConfigFromAsset(context)
            loadPredictorConfigFromFile(context)
            // With registerListeners false, no RUS or MDP update reaches this manager, though
            // updatePredictorConfig still works.
            if (registerListeners) {
                CommonRusRegistry.getInstance(context).registerRusListener(rusUpdateListener)
                registerMdpConfig(context)
            }
            initialized = true
            OplusLog.i(TAG, "init: cost ${System.currentTimeMillis() - startTime} ms")
        }
    }

    fun updatePredictorConfig(configContent: String) {
        // With no Context in ContextHolder the update is silently dropped.
        ContextHolder.getInstance().context?.let {
            OplusLog.i(TAG, "update predictor config from AB Test")
            loadPredictorConfig(it, configContent, true)
        }
    }

    // 获取引擎配置。
    fun getPredictorConfig(predictorName: String): PredictorConfig? {
        // Null when no valid config with this name has been loaded.
        return predictors[predictorName]
    }
}
