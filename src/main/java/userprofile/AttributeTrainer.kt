/*
 * Trains the attribute sub-labels described by AttributeConfig entries and reports the outcome.
 * startTraining loads the trainable configs. trainWithConfig then builds a per-action reference
 * count and one empty ActionFlowCache list per action. trainLabels runs one
 * AttributeLabelGenerator per config, claiming configs by their least-shared action first. After
 * each config, flushCache lowers the counts and drops cache lists that no remaining config needs,
 * so both maps are shared mutable state that initActionCounts must fill before trainLabels runs.
 * Results go out through QualityReporter, and uploadable label ids go to LabelManager.upload.
 */
package userprofile

import android.content.Context
import app.log.Log2
import app.log.ServiceRegistry
import actionflow.cache.ActionFlowCache
import attribute.AttributeConfig
import com.oplus.elvivia.internal.api.data.quality.QualityReporter
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.toJson
import com.oplus.elvivia.pcshare.core.businesslabel.LabelManager
import com.oplus.deepthinker.pcshare.core.userprofile.attribute.AttributeLabelGenerator

/**
 * 用户画像子标签训练
 */
internal class AttributeTrainer {

    companion object {
        private const val TAG = "UserAttributeTrainer"
    }


    /**
     * 获取各配置引用的事件类型数量
     * 决定释放配置引用的事件类型关联的缓存
     * @param attributeConfig attributeConfig
     * @param actionFlowRefMap actionFlowRefMap
     * @param configActionFlowMap configActionFlowMap
     */
    private fun flushCache(
        attributeConfig: AttributeConfig, actionFlowRefMap: MutableMap<Int, Int>,
        configActionFlowMap: MutableMap<Int, MutableList<ActionFlowCache>>
    ) {
        // With no cached action lists there is nothing to release, so it returns before touching
        // the counts, and the reference counts stay as they were.
        if (configActionFlowMap.isEmpty()) {
            return
        }

        // Each action this config used loses one reference, and an action reaching zero is
        // removed, so the map only holds actions still needed by configs not yet trained. Example:
        // action 7 shared by two configs starts at 2, drops to 1 after the first config and is
        // removed after the second.
        for (actionId in attributeConfig.actionIdSet) {
            actionFlowRefMap[actionId]?.let {
                actionFlowRefMap[actionId] = it - 1
                if (actionFlowRefMap[actionId] == 0) {
                    actionFlowRefMap.remove(actionId)
                }
            }
        }

        // The ids are collected first and removed afterwards so the key set is not modified while
        // it is being iterated.
        val listNeedRelease = mutableSetOf<Int>()
        for (actionId in configActionFlowMap.keys) {
            // An action's cache list is released once no remaining config counts on it; an action
            // still at count 1 keeps its list for the config that reads it.
            if (actionFlowRefMap[actionId] == null || actionFlowRefMap[actionId] == 0) {
                listNeedRelease.add(actionId)
            }
        }

        Log2.info(
            TAG, "flushCache: "
                    + "configId:${attributeConfig.id}"
                    + ",related actions:" + attributeConfig.actionIdSet
                    + ",release action cache:" + listNeedRelease
                    + ", latest depend refs:" + actionFlowRefMap
        )
        for (actionType in listNeedRelease) {
            configActionFlowMap.remove(actionType)
        }
    }

    /**
     * 生成失败信息
     *
     * @param versionId versionId
     * @return String
     */
    private fun buildFailTrainInfo(versionId: Int, msg: String): String {
        // A fixed "id" of 3 is stored with the config version and the exception message; the
        // resulting JSON string becomes that config's report entry.
        val trainInfo = mapOf(
            "v" to versionId,
            "id" to 3,
            "msg" to msg
        )
        Log2.info(TAG, "generateTrainInfoForFail: trainInfo:$trainInfo")
        // If serialization yields null, the entry becomes an empty string rather than being
        // omitted.
        return toJson(trainInfo) ?: ""
    }

    /**
     * 初始化缓存的事件类型列表
     *
     * @param attributeIdList attributeIdList
     * @param configActionFlowMap configActionFlowMap
     * @param actionFlowRefMap actionFlowRefMap
     */
    private fun initActionCounts(
        attributeIdList: List<AttributeConfig>,
        configActionFlowMap: MutableMap<Int, MutableList<ActionFlowCache>>,
        actionFlowRefMap: MutableMap<Int, Int>
    ) {
        // After this loop each action's count equals the number of configs listing it, and every
        // referenced action has exactly one initially empty cache list that the generators share.
        // Example: configs {1,2} and {2} give counts 1→1 and 2→2.
        for (config in attributeIdList) {
            for (actionId in config.actionIdSet) {
                val count = actionFlowRefMap[actionId] ?: 0
                actionFlowRefMap[actionId] = count + 1
                if (configActionFlowMap[actionId] == null) {
                    configActionFlowMap[actionId] = mutableListOf()
                }
            }
        }
    }

    /**
     * 训练用户的画像标签
     */
    private fun trainWithConfig(attributeIdList: List<AttributeConfig>, configVersion: Int, context: Context) {
        // 1. 获取需要训练的标签
        if (attributeIdList.isEmpty()) {
            // startTraining already returns on an empty list, so this guard only matters for other
            // callers; no report is sent in that case.
            OplusLog.w(TAG, "train: attributeIdList is empty. end train !")
            return
        }

        // Timing starts before counting, so the reported cost includes setup, all label training
        // and the data store notifications.
        val trainStartTime = System.currentTimeMillis()
        val aifLogicMap = mutableMapOf<Int, MutableList<ActionFlowCache>>()
        val actionFlowRefMap = mutableMapOf<Int, Int>()
        initActionCounts(attributeIdList, aifLogicMap, actionFlowRefMap)

        // 2. 按照数据依赖编号低到高训练
        val trainReport =
            trainLabels(attributeIdList.toMutableList(), aifLogicMap, actionFlowRefMap)

        // The finish notification and log commit run after every config has been attempted,
        // whether or not individual configs threw.
        ServiceRegistry.getDataStore()?.notifySubModuleTrainFinish("content://com.oplus.proton.algorithm/attribute_train_finish")
        ServiceRegistry.getDataStore()?.commitLog()
        val trainCost = System.currentTimeMillis() - trainStartTime
        Log2.info(TAG, "train: all labels train cost ${trainCost}ms")
        // Ids are taken from the full config list, so label_detail lists every config handed in,
        // including ones whose training failed.
        val labelIds = ArrayList<Int>(attributeIdList.size)
        for (attributeConfig in attributeIdList) {
            labelIds.add(attributeConfig.id)
        }

        uploadSuccessInfo(
            trainCost,
            labelIds, trainReport, configVersion, context
        )
    }

    /**
     * Orders configs by their rarest action: actions are sorted by ascending reference count, and
     * each action in turn claims all remaining configs that list it. The list is a mutable copy
     * made by trainWithConfig, since removeAll empties it as configs are claimed, so each config
     * is trained at most once. Example: counts {4:1, 9:3}; config A uses {9} and B uses {4,9};
     * action 4 claims B, then action 9 claims A.
     */
    private fun trainLabels(
        attributeIdList: MutableList<AttributeConfig>,
        aifLogicMap: MutableMap<Int, MutableList<ActionFlowCache>>,
        actionFlowRefMap: MutableMap<Int, Int>
    ): Map<String, String> {
        val trainReport = mutableMapOf<String, String>()
        val sortActionFlowRefs = actionFlowRefMap.entries.toList().sortedWith(compareBy { it.value })
        // The sort and filter run once here, so the action order is fixed before any training
        // starts.
        val curTrainActions = sortActionFlowRefs.filter { it.value > 0 }
        for (actionTypePre in curTrainActions) {
            val subLabelList = mutableListOf<AttributeConfig>()
            for (subLabelConfig in attributeIdList) {
                if (subLabelConfig.actionIdSet.contains(actionTypePre.key)) {
                    subLabelList.add(subLabelConfig)
                }
            }
            // Claimed configs leave the pending list so that a later action they also use does not
            // train them again.
            attributeIdList.removeAll(subLabelList)
            for (attributeConfig in subLabelList) {
                val reportItemKey = attributeConfig.id.toString()
                try {
                    // A new generator is made per config; the shared cache map is what carries
                    // action data between them.
                    val labelGenerator = AttributeLabelGenerator()
                    // 成功的训练参数上报
                    val trainResult = labelGenerator.trainPeriodically(attributeConfig, aifLogicMap)
                    // Entries are keyed by the config id as a string, and uploadSuccessInfo merges
                    // them in as top-level fields.
                    trainReport[reportItemKey] = trainResult
                } catch (e: Throwable) {
                    val message = e.message ?: ""
                    val failInfo = buildFailTrainInfo(attributeConfig.versionId, message)
                    trainReport[reportItemKey] = failInfo
                    Log2.error(TAG, "train: ${attributeConfig.id} exception:${e.message}")
                }
                // 在线生成子标签后，要避免子标签的缓存累计
                flushCache(attributeConfig, actionFlowRefMap, aifLogicMap)
            }
        }
        return trainReport
    }

    /**
     * 上传子标签
     *
     * @param attributeIdList attributeIdList
     * @param context context
     */
    private fun uploadAttributes(attributeIdList: List<AttributeConfig>, context: Context) {
        // 过滤拒绝上传的枚举标签
        val filteredAttributes = mutableListOf<AttributeConfig>()
        // Only configs flagged isEnableToUpload are sent, and their ids keep the order of the
        // incoming list.
        for (attributeConfig in attributeIdList) {
            if (attributeConfig.isEnableToUpload) {
                filteredAttributes.add(attributeConfig)
            }
        }
        val filteredAttributeIds = ArrayList<Int>(filteredAttributes.size)
        for (attributeConfig in filteredAttributes) {
            filteredAttributeIds.add(attributeConfig.id)
        }
        Log2.debug(TAG, "uploadAttribute: config size is ${filteredAttributeIds.size} before filtered")
        if (Log2.isDebugging()) {
            Log2.debug(TAG, "uploadAttribute: $filteredAttributeIds after filtered")
        }
        // 上传枚举子标签
        val labelManager = LabelManager()
        // This runs after training regardless of per-config failures, because trainLabels catches
        // them; the current time is passed as the upload timestamp.
        labelManager.upload(context, System.currentTimeMillis(), filteredAttributeIds)
    }

    /**
     * 质量上报（训练失败）
     *
     * @param id id
     * @param configVersion configVersion
     * @param context context
     */
    private fun uploadFailInfo(id: Int, configVersion: Int, context: Context) {
        // Only the failure id and the config version are sent; startTraining passes 2 when the
        // config version is missing or not positive.
        val reportInfo = mutableMapOf<String, Any>(
            "id" to id,
            "cv" to configVersion
        )

        if (Log2.isDebugging()) {
            Log2.debug(TAG, "uploadInfoForFail: upload train info:$reportInfo")
        }
        // When toJson returns null, nothing is reported.
        toJson(reportInfo)?.also {
            QualityReporter.onCommonNow(
                context,
                "user_profile_attribute",
                it,
                "label_center",
                "label_train_result"
            )
        }
    }

    /**
     * 质量上报（训练完成）
     *
     * @param totalCost      totalCost
     * @param labelIds       labelIds
     * @param trainReport    trainReport
     * @param configVersion  configVersion
     * @param context        context
     */
    private fun uploadSuccessInfo(
        totalCost: Long,
        labelIds: List<Int>,
        trainReport: Map<String, String>,
        configVersion: Int,
        context: Context
    ) {
        // The base fields hold the cost in milliseconds, the label count and the id list, and the
        // config version goes under "cv".
        val reportInfo = mutableMapOf<String, Any>(
            "total_cost" to totalCost,
            "label_num" to labelIds.size,
            "label_detail" to labelIds,
            "cv" to configVersion
        )

        // Per-config results are added as extra fields; their keys are numeric strings, so they
        // cannot overwrite the four fixed keys.
        for ((key, value) in trainReport) {
            reportInfo[key] = value
        }
        if (Log2.isDebugging()) {
            Log2.debug(TAG, "uploadInfoForSuccess: upload train info:$reportInfo")
        }
        toJson(reportInfo)?.also {
            QualityReporter.onCommonNow(
                context,
                "user_profile_attribute",
                it,
                "label_center",
                "label_train_result"
            )
        }
    }

    /**
     * 训练用户的子标签
     *
     * 先加载子标签配置，取得有效的配置，
     * 再调用内部方法trainWithConfig训练并上传子标签。
     *
     * @param context context
     */
    fun startTraining(context: Context) {
        // 1. 先获取总配置
        val labelManager = LabelManager()
        // A missing general config maps to version -1, which fails the positive-version check
        // below.
        val totalGeneralConfig = labelManager.getTotalGeneralConfig(context)
        val configVersion = totalGeneralConfig?.configVersion ?: -1

        // 2. 按照配置训练
        if (totalGeneralConfig != null && configVersion > 0) {
            // An empty trainable list stops here without any quality report, unlike the
            // bad-version branch.
            val attributeIdList = MdpUserprofileConfigManager.getTrainableConfigs(context, totalGeneralConfig)
            if (attributeIdList.isEmpty()) {
                Log2.warn(TAG, "train: No valid config found. Stop training.")
                return
            }

            val attributeIds = ArrayList<Int>(attributeIdList.size)
            for (attributeConfig in attributeIdList) {
                attributeIds.add(attributeConfig.id)
            }
            Log2.info(TAG, "train: final enable labels: $attributeIds")
            // Training and uploading use the same config list, and the upload always follows
            // training in this call.
            trainWithConfig(attributeIdList, configVersion, context)
            uploadAttributes(attributeIdList, context)
        } else {
            Log2.warn(TAG, "train: abnormal config version: $configVersion. stop training.")
            // A bad or missing version sends a failure report with fixed id 2 and the version
            // value, and nothing is trained.
            uploadFailInfo(2, configVersion, context)
        }
    }
}
