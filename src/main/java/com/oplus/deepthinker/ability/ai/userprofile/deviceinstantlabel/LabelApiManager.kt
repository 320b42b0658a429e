/*
 * Serves instantly generated device labels by open id, caches each result for one minute and
 * reports the generation output in batches. getLabelBundleResult runs the generator on the
 * caller's thread under the configs lock and stores the entry in results. The generator's cached
 * JSON is posted to ApiHandler, which appends it to uploadInfoCache. Every six hours the handler
 * sends the batch through QualityReporter, clears it and schedules the next send. Until
 * initWithLooper runs, handler is null and upload info is dropped; getOrCreate keeps one shared
 * instance.
 */
package com.oplus.deepthinker.ability.ai.userprofile.deviceinstantlabel

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.os.Message
import android.util.SparseArray
import ac.LabelCacheEntry
import com.oplus.elvivia.internal.api.data.quality.QualityReporter
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.StaticHandler
import com.oplus.elvivia.internal.api.utils.toJson
import com.oplus.deepthinker.pcshare.core.userprofile.attribute.AttributeLabelGenerator
import com.oplus.elvivia.pcshare.core.userprofile.config.attributeconfig.AttributeGeneratorConfig
import attribute.CloudDataItem
import attribute.AttributeConfig
import p9.EventPacketBuilder
import label.LabelBundleProvider

class LabelApiManager private constructor(private val context: Context) {
    /**
     * Null until initWithLooper; every post goes through ?., so earlier calls post nothing.
     */
    private var handler: ApiHandler? = null
    /**
     * Keyed by config id, which getLabelBundleResult looks up by open id. This map's monitor also
     * guards results.
     */
    private val configs: SparseArray<AttributeGeneratorConfig?> =
        SparseArray<AttributeGeneratorConfig?>()
    private val results: SparseArray<LabelCacheEntry?> = SparseArray()
    /**
     * Touched only on the handler thread, by addUploadInfo and uploadCachedLabels, so it takes no
     * lock.
     */
    private val uploadInfoCache: MutableList<Map<String, String>> = ArrayList()

    init {
        OplusLog.i(TAG, "init")
    }

    /**
     * Each entry pairs the config id with its JSON and the time it was queued, e.g. config 7 gives
     * {"7": json, "t": now}.
     */
    private fun addUploadInfo(configIdStr: String, uploadInfo: String) {
        uploadInfoCache.add(
            mapOf(
                configIdStr to uploadInfo,
                "t" to System.currentTimeMillis().toString()
            )
        )
    }

    /**
     * Sends all queued entries as one JSON list under "ul", with the send time under "up", then
     * clears them. Removing pending messages before rescheduling keeps a single upload pending,
     * and the loop reschedules even when nothing was queued.
     */
    private fun uploadCachedLabels() {
        if (uploadInfoCache.isNotEmpty()) {
            OplusLog.i(
                TAG, "handleUploadLocalLabelStatic: " +
                        "uploadInfoCacheList=" + uploadInfoCache
            )
            val uploadMap =
                mapOf(
                    "ul" to toJson(uploadInfoCache).toString(),
                    "up" to System.currentTimeMillis().toString()
                )
            QualityReporter.onCommonNow(
                context,
                "instant_attribute_info",
                uploadMap,
                "label_center",
                "label_train_result"
            )
            uploadInfoCache.clear()
        }
        handler?.apply {
            removeMessages(MSG_UPLOAD_LOCAL_LABEL_STATIC)
            sendEmptyMessageDelayed(MSG_UPLOAD_LOCAL_LABEL_STATIC, UPLOAD_STATIC_INTERVAL)
        }
    }

    /**
     * Generation runs synchronously on the caller's thread; only the upload bookkeeping goes to
     * the handler. An empty cachedJson queues nothing.
     */
    private fun triggerTrainInstantly(config: AttributeConfig): CloudDataItem {
        OplusLog.i(TAG, "triggerTrainInstantly: labelId=" + config.id)
        val result = AttributeLabelGenerator().generateLabel(config, EventPacketBuilder.getOrCreate(context).getOpenIds())
        val uploadInfo: String = result.cachedJson
        if (uploadInfo.isNotEmpty()) {
            handler?.apply {
                val toGoMsg = obtainMessage()
                toGoMsg.what = MSG_ADD_UPLOAD_INFO
                val data = Bundle()
                data.putString("key_config_id", config.id.toString())
                data.putString("key_upload_info", uploadInfo)
                toGoMsg.data = data
                sendMessage(toGoMsg)
            }
        }

        return result
    }

    /**
     * Returns null when the open id has no config. Otherwise a cached entry is reused while it is
     * younger than CACHE_VALID_DURATION. For an entry made at 10,000 ms, a call at 69,999 ms
     * returns it, while a call at 70,000 ms (60,000 ms old) generates again and replaces it.
     * Generation runs while the configs lock is held, so concurrent callers wait for each other.
     */
    fun getLabelBundleResult(openId: Int): LabelBundleProvider? {
        synchronized(configs) {
            val config = configs.get(openId)
            return if (!this.hasConfig(openId) || config == null) {
                OplusLog.i(TAG, "getLabelBundleResult: invalid openId:" + openId)
                null
            } else if (!results.contains(openId)) {
                OplusLog.i(TAG, "getDeviceLabelResult: have no cache, trigger train now")
                val result =
                    LabelCacheEntry(openId, this.triggerTrainInstantly(config), System.currentTimeMillis())
                results.put(openId, result)
                result
            } else {
                val result = results.get(openId)
                if (result == null) {
                    null
                } else if (System.currentTimeMillis() - result.timestamp >= CACHE_VALID_DURATION) {
                    OplusLog.i(TAG, "getDeviceLabelResult: cache invalid, trigger train now")
                    val temp =
                        LabelCacheEntry(openId,
                            this.triggerTrainInstantly(config),
                            System.currentTimeMillis()
                        )
                    results.put(openId, temp)
                    temp
                } else {
                    OplusLog.i(TAG, "getDeviceLabelResult: return cache")
                    result
                }
            }
        }
    }

    /**
     * Copies the keys under the lock; SparseArray keeps keys sorted, so the set lists ids in
     * ascending order.
     */
    fun getOpenIds(): Set<Int> {
        synchronized(configs) {
            val openIds: MutableSet<Int> = LinkedHashSet<Int>()
            val size = configs.size()

            for (i in 0..<size) {
                openIds.add(configs.keyAt(i))
            }
            return openIds
        }
    }

    /**
     * Replaces all configs and drops every cached result, so the next request for any id generates
     * afresh.
     */
    fun setLabelConfigs(labelConfigs: List<AttributeGeneratorConfig>) {
        synchronized(configs) {
            configs.clear()

            for (label in labelConfigs) {
                configs.put(label.configId, label)
            }

            results.clear()
        }
    }

    /**
     * Adds configs without clearing existing ones, and schedules the first upload one interval out
     * rather than immediately.
     */
    fun initWithLooper(looper: Looper, labelConfigs: List<AttributeGeneratorConfig>) {
        handler = ApiHandler(this, looper)
        synchronized(configs) {
            for (config in labelConfigs) {
                this.configs.put(config.configId, config)
            }
        }

        handler?.apply {
            sendEmptyMessageDelayed(MSG_UPLOAD_LOCAL_LABEL_STATIC, UPLOAD_STATIC_INTERVAL)
        }
    }

    /**
     * The lock is reentrant, so getLabelBundleResult can call this while already holding it.
     */
    fun hasConfig(openId: Int): Boolean {
        synchronized(configs) { return configs.indexOfKey(openId) >= 0 }
    }

    class ApiHandler(labelApiManager: LabelApiManager, looper: Looper) :
        StaticHandler<LabelApiManager>(labelApiManager, looper) {
        override fun processMessage(msg: Message, ins: LabelApiManager) {
            when (msg.what) {
                MSG_ADD_UPLOAD_INFO -> {
                    OplusLog.d(TAG, "MSG_ADD_UPLOAD_INFO")
                    val key = msg.data.getString("key_config_id")
                    val value = msg.data.getString("key_upload_info")
                    if (key != null && value != null) {
                        ins.addUploadInfo(key, value)
                    }
                }

                MSG_UPLOAD_LOCAL_LABEL_STATIC -> {
                    OplusLog.d(TAG, "MSG_UPLOAD_LOCAL_LABEL_STATIC")
                    ins.uploadCachedLabels()
                }

                else -> OplusLog.e(TAG, "ApiHandler: error msg: " + msg.what)
            }
        }
    }

    companion object {
        private const val TAG = "LabelApiManager"
        private const val MSG_ADD_UPLOAD_INFO = 1
        private const val MSG_UPLOAD_LOCAL_LABEL_STATIC = 2
        /**
         * One minute in milliseconds.
         */
        private const val CACHE_VALID_DURATION = 60000L

        // six hours
        private const val UPLOAD_STATIC_INTERVAL = 21600000L

        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: LabelApiManager? = null

        /**
         * Double-checked under the companion's lock; the first caller's context is the one kept.
         */
        fun getOrCreate(context: Context): LabelApiManager {
            return instance ?: synchronized(this) {
                instance ?: LabelApiManager(context).also { instance = it }
            }
        }
    }
}
