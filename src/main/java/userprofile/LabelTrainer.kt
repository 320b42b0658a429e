/*
 * Trains user profile labels through BaseLabelGenerator instances in dependency order and then
 * reports the run. train picks the enabled generators, counts how many generators read each action
 * and gives each action an empty shared cache list. sortByDependency then groups the generators
 * into ranks using calDepTrainInfo. trainInRankOrder walks the ranks from lowest up, ordering each
 * rank by least-referenced action first, and releaseCache drops an action's cache once no
 * remaining generator needs it. Afterwards expired records are cleaned, the data store is notified
 * and a summary goes to the quality reporter.
 */
package userprofile

import app.log.Log2
import app.log.ServiceRegistry
import actionflow.cache.ActionFlowCache
import com.oplus.elvivia.pcshare.core.userprofile.config.userprofileconfig.UserProfileConfig
import com.oplus.deepthinker.pcshare.core.userprofile.label.generator.BaseLabelGenerator
import java.util.TreeMap

/**
 * 用户画像标签训练逻辑类
 */
class LabelTrainer {

    companion object {
        private const val TAG = "UserProfileTagPrefix_UserLabelTrainer"

        /**
         * 用户属性标签保留有效期
         */
        private const val VALIDITY_PERIOD_MS = 14 * 24 * 60 * 60 * 1000L
    }

    /**
     * 清理超过有效期的标签记录
     */
    private fun cleanExpiredRecords() {
        val currentTime = System.currentTimeMillis()
        // Records whose mGenerateDate is more than 14 days old (1,209,600,000 ms) are selected; a
        // missing scheduler yields null, and the method returns without cleaning.
        val records = ServiceRegistry.getScheduler()?.findByOpenIds(emptySet())
            ?.filter { currentTime - it.mGenerateDate > VALIDITY_PERIOD_MS }
        if (records.isNullOrEmpty()) {
            return
        }
        ServiceRegistry.getScheduler()?.cleanUp(records)
    }

    /**
     * 计算各标签依赖标签的层级
     *
     * @param labelId labelId
     * @param dependencyTable dependencyTable
     * @param labelHierarchyMap labelHierarchyMap
     * @param dependencyChain dependencyChain
     * @param depId depId
     */
    private fun calDepTrainInfo(
        labelId: Int,
        dependencyTable: Map<Int, List<Int>>,
        labelHierarchyMap: MutableMap<Int, Int>,
        dependencyChain: MutableSet<Int>,
        depId: Int
    ): Int {
        // A label already in the chain returns its stored rank. While that label is still being
        // computed its stored rank is 0, so a cycle of requirements ends instead of recursing
        // forever.
        if (dependencyChain.contains(labelId)) {
            return labelHierarchyMap[labelId] ?: 0
        }
        // A label with no requirements of its own gets the base rank depId, which sortByDependency
        // passes as 0 and recursion passes unchanged; nothing is stored for it.
        if (!dependencyTable.containsKey(labelId)) {
            return depId
        }
        var level = 0
        val candidate = dependencyTable[labelId]
        if (candidate != null) {
            // The rank is one more than the highest rank among the label's requirements. Example:
            // A needs B, B needs C and C needs nothing, so C returns 0, B gets 1 and A gets 2.
            for (depLabelId in candidate) {
                // The label joins the chain before recursing, and the chain is never cleared, so
                // it also marks labels already handled.
                dependencyChain.add(labelId)
                val depLevel = calDepTrainInfo(
                    depLabelId,
                    dependencyTable,
                    labelHierarchyMap,
                    dependencyChain,
                    depId
                )
                level = maxOf(level, depLevel + 1)
            }
        }
        labelHierarchyMap[labelId] = level
        return level
    }

    /**
     * 获取各配置引用的事件类型数量
     */
    private fun releaseCache(
        labelGenerator: BaseLabelGenerator,
        actionFlowRefMap: MutableMap<Int, Int>,
        configActionFlowMap: MutableMap<Int, MutableList<ActionFlowCache>>
    ) {
        // With no cache lists left it returns before decrementing, leaving the reference counts
        // unchanged.
        if (configActionFlowMap.isEmpty()) {
            return
        }
        val actionIds = labelGenerator.actionIds
        // Each action the generator reads loses one reference and is removed at zero. Example: an
        // action read by two generators starts at 2; after the first release it is 1 and its cache
        // stays, and after the second it is gone and its cache list is dropped below.
        for (actionId in actionIds) {
            actionFlowRefMap[actionId]?.apply {
                actionFlowRefMap[actionId] = this - 1
                if (actionFlowRefMap[actionId] == 0) {
                    actionFlowRefMap.remove(actionId)
                }
            }
        }

        // The ids are collected first and removed afterwards so the map is not changed while its
        // keys are iterated.
        val listNeedRelease = mutableSetOf<Int>()
        for (actionType in configActionFlowMap.keys) {
            if (actionFlowRefMap[actionType] == null || actionFlowRefMap[actionType] == 0) {
                listNeedRelease.add(actionType)
            }
        }

        Log2.info(
            TAG, "flushCache: "
                    + "generator:" + labelGenerator.labelName
                    + ",related actions:" + labelGenerator.actionIds
                    + ",release action cache:" + listNeedRelease
                    + ", latest depend refs:" + actionFlowRefMap
        )
        for (actionType in listNeedRelease) {
            configActionFlowMap.remove(actionType)
        }
    }

    private fun filterGeneratorsById(labelIdSet: Set<Int>): List<BaseLabelGenerator> {
        // Keeps the provider's generators whose labelId is in the set, in the provider's order.
        return UserProfileLabelGeneratorProvider.getLabelGenerators()
            .filter { labelIdSet.contains(it.labelId) }
    }

    /**
     * 获取待训练的标签
     *
     * @param enableLabelIds enableLabelIds
     * @return List<BaseLabelGenerator>
     */
    private fun getPendingGenerators(enableLabelIds: IntArray?): List<BaseLabelGenerator> {
        // A null or empty id array yields no generators, whatever the config whitelist holds.
        if (enableLabelIds != null && enableLabelIds.isNotEmpty()) {
            val userProfileConfig =
                ServiceRegistry.getAnalytics()
                    ?.getConfig("sys_elvivia_userprofile_config", UserProfileConfig::class.java)
                    ?: UserProfileConfig()
            // If the analytics service is missing or returns no config, a default
            // UserProfileConfig is used.
            Log2.debug(TAG, "train: userProfileConfig:$userProfileConfig")
            if (userProfileConfig.isSwitchOn) {
                // The set is the enabled ids plus the whitelist, minus the blacklist, so the
                // blacklist wins. Example: enabled [1,2], whitelist [3] and blacklist [2] give
                // {1,3}.
                val labelIdSet = HashSet<Int>(enableLabelIds.size)
                labelIdSet.addAll(enableLabelIds.toList())
                labelIdSet.addAll(userProfileConfig.labelWhiteList)
                labelIdSet.removeAll(userProfileConfig.labelBlackList.toSet())
                return filterGeneratorsById(labelIdSet)
            } else {
                Log2.warn(TAG, "train: userProfile switch off")
                return emptyList()
            }
        }
        Log2.warn(TAG, "getPendingTrainingLabels: enableLabelIds empty")
        return emptyList()
    }

    /**
     * 依赖图排序
     * 明确标签的生成顺序
     *
     * @param unTrainedLabels unTrainedLabels
     */
    private fun sortByDependency(unTrainedLabels: List<BaseLabelGenerator>): TreeMap<Int, MutableList<BaseLabelGenerator>> {
        // Only generators with at least one required label get a dependency entry.
        val dependencyTable: MutableMap<Int, MutableList<Int>> = mutableMapOf()
        val labelDepRankMap: MutableMap<Int, Int> = mutableMapOf()
        val labelIdGeneratorMap: MutableMap<Int, BaseLabelGenerator> = mutableMapOf()
        // 先构建标签层级映射
        for (labelGenerator in unTrainedLabels) {
            val labelId = labelGenerator.labelId
            // 依赖图的建立
            for (requiredId in labelGenerator.requiredLabels) {
                val required = dependencyTable[labelId] ?: mutableListOf()
                required.add(requiredId)
                dependencyTable[labelId] = required
            }
            // Every generator starts at rank 0, which is overwritten only for labels that have
            // requirements.
            labelDepRankMap[labelId] = 0
            labelIdGeneratorMap[labelId] = labelGenerator
        }

        // 设置每个标签的层级Int
        val dependencyChain = mutableSetOf<Int>()
        // Labels already reached as another label's requirement are in the chain and skipped,
        // since their rank is already stored.
        for (labelId in dependencyTable.keys) {
            if (dependencyChain.contains(labelId)) {
                continue
            }
            calDepTrainInfo(labelId, dependencyTable, labelDepRankMap, dependencyChain, 0)
        }
        // 将标签按层级分组映射到trainOrderMap上
        val trainOrderMap = TreeMap<Int, MutableList<BaseLabelGenerator>>()
        // TreeMap keys iterate in ascending rank, so lower ranks train first. Each rank's list is
        // created here, so later removals do not touch the caller's generator list.
        for ((labelId, depRank) in labelDepRankMap) {
            val generatorList = trainOrderMap[depRank] ?: mutableListOf()
            labelIdGeneratorMap[labelId]?.also { generatorList.add(it) }
            trainOrderMap[depRank] = generatorList
        }
        return trainOrderMap
    }

    /**
     * 一次训练多个标签，请根据数据依赖从低到高编号训练
     */
    private fun trainInRankOrder(
        trainOrderMap: TreeMap<Int, MutableList<BaseLabelGenerator>>,
        configActionFlowMap: MutableMap<Int, MutableList<ActionFlowCache>>,
        actionFlowRefMap: MutableMap<Int, Int>
    ) {
        // Reference counts are re-read after each rank, so later ranks sort by counts that
        // releaseCache has already lowered.
        var sortActionFlowRefs: List<Map.Entry<Int, Int>> =
            actionFlowRefMap.entries.toList()
        Log2.debug(TAG, "train: action flow reference detail:$sortActionFlowRefs")
        for ((rank, unTrainLabels) in trainOrderMap) {
            // 同层级按照取事件的数量升序排序
            val sortedLabels = mutableListOf<BaseLabelGenerator>()
            // Within a rank, actions with the fewest references come first, and each claims the
            // remaining labels that read it. Example: counts {10:3, 11:1}; L1 reads {10} and L2
            // reads {10,11}; action 11 claims L2, then action 10 claims L1.
            val curTrainActions = sortActionFlowRefs
                .sortedWith(compareBy { it.value })
                .filter { it.value > 0 }
            for (actionTypePre in curTrainActions) {
                val attrLabels: MutableList<BaseLabelGenerator> = ArrayList()
                for (labelGenerator in unTrainLabels) {
                    if (labelGenerator.actionIds.contains(actionTypePre.key)) {
                        attrLabels.add(labelGenerator)
                    }
                }
                sortedLabels.addAll(attrLabels)
                // Removing claimed labels from the rank's list keeps a label from being added
                // twice by a later action.
                unTrainLabels.removeAll(attrLabels)
            }

            // 若还有剩余未训练的标签，将它们加入需要训练的标签优先级队列
            if (unTrainLabels.isNotEmpty()) {
                // Labels not claimed by any counted action, such as those reading no actions, go
                // last in their original order.
                sortedLabels.addAll(unTrainLabels)
            }
            Log2.debug(TAG, "train: for rank:$rank,sortedLabels:${sortedLabels.map { it.labelId }}")
            for (labelGenerator in sortedLabels) {
                try {
                    // isQualifiedToTrain gates training, and an unqualified or throwing generator
                    // is logged and skipped.
                    if (labelGenerator.isQualifiedToTrain()) {
                        labelGenerator.train(configActionFlowMap)
                    } else {
                        Log2.warn(TAG, "train: ${labelGenerator.labelName} is not qualified to begin training")
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                    Log2.error(TAG, "train: ${labelGenerator.labelName} exception:${e.message}")
                }
                // Release runs for every generator, trained or not, so its references are always
                // returned.
                releaseCache(labelGenerator, actionFlowRefMap, configActionFlowMap)
            }
            sortActionFlowRefs = actionFlowRefMap.entries.toList()
        }
    }

    /**
     * 训练用户画像标签
     */
    fun train(enableLabelIds: IntArray?) {
        // 1. 获取需要训练的标签
        val unTrainLabels = getPendingGenerators(enableLabelIds)
        if (unTrainLabels.isEmpty()) {
            Log2.warn(TAG, "train abort because no pending labels.")
            return
        }
        // Each action's count becomes the number of pending generators reading it, and each action
        // gets one empty cache list shared by all generators.
        val aifLogicMap = mutableMapOf<Int, MutableList<ActionFlowCache>>()
        val actionFlowRefMap = mutableMapOf<Int, Int>()
        // 计算缓存各类事件的数量
        for (labelGenerator in unTrainLabels) {
            for (actionId in labelGenerator.actionIds) {
                val count = actionFlowRefMap[actionId] ?: 0
                actionFlowRefMap[actionId] = count + 1
                if (aifLogicMap[actionId] == null) {
                    aifLogicMap[actionId] = mutableListOf()
                }
            }
        }
        // The cost covers ranking, training, cleanup and the data store notifications, but not the
        // counting above.
        val trainStartTime = System.currentTimeMillis()
        // 按数据依赖由小到大训练
        val trainOrderMap = sortByDependency(unTrainLabels)
        Log2.debug(TAG, "train: trainOrderMap:$trainOrderMap")
        // 2. 按照rank顺序训练
        trainInRankOrder(trainOrderMap, aifLogicMap, actionFlowRefMap)

        // Cleanup runs after all ranks, whatever the training outcome.
        cleanExpiredRecords()
        // 3. 通知训练完成
        ServiceRegistry.getDataStore()?.notifySubModuleTrainFinish("content://com.oplus.proton.algorithm/userprofile_train_finish")
        // 4. 完成训练，提交本次打点日志
        ServiceRegistry.getDataStore()?.commitLog()
        val trainCost = System.currentTimeMillis() - trainStartTime
        Log2.info(TAG, "train: all labels train cost ${trainCost}ms")

        // Ids come from the full pending list, including unqualified or failed generators.
        val labelIds = ArrayList<Int>(unTrainLabels.size)
        for (labelGenerator in unTrainLabels) {
            labelIds.add(labelGenerator.labelId)
        }

        // All values are sent as strings, and label_detail is the list's toString form.
        val keyValues = mapOf(
            "total_cost" to trainCost.toString(),
            "label_num" to unTrainLabels.size.toString(),
            "label_detail" to labelIds.toString()
        )
        ServiceRegistry.getQualityReporter()?.report("user_profile_tj", keyValues)

        Log2.debug(TAG, "train: upload train info:$keyValues")
    }
}
