/*
 * Measures how often each app is used without a break for long stretches. generateDailyLabel first
 * joins switch actions for the same package that follow each other closely, then counts, per
 * package, the joined actions reaching each minute threshold. aggregateLongTermLabel sums these
 * per-package counts over days whose threshold list matches the current one and drops packages
 * seen at 10 minutes fewer than five times. It then derives nine ratios between long and short
 * threshold counts. Position i in every count array refers to DURATION_THRESHOLDS[i], so the
 * threshold order ties all the steps together.
 */
package app.label.generator

import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.AppSwitchAction
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction
import com.oplus.deepthinker.pcshare.core.userprofile.label.generator.BaseLabelGenerator
import com.oplus.elvivia.pcshare.core.userprofile.label.result.app.AppLongTimeUseLabelResult
import com.oplus.deepthinker.pcshare.core.userprofile.utils.JsonConvertible
import com.oplus.deepthinker.pcshare.core.userprofile.utils.SimplePair
import com.oplus.deepthinker.pcshare.core.userprofile.utils.UserLabelUtils
import app.label2.OpenLabel
import app.log.Log2

/**
 * 概述:
 *   提取应用切换行为中的高频持续使用行为特征，如游戏持续游戏、视频持续刷视频等
 *   基本处理原则为过滤切换应用操作，将同一应用连续的应用事件合并为一个应用事件
 *   最终选择应用使用时长达到10/15/20等限定值的应用特征
 *
 * 短期标签特征:
 *   60000, // 1部(1分钟)
 *   180000, // 3部
 *   300000, // 5部
 *   600000, // 10部
 *   900000, // 15部
 *   1200000, // 20部
 *   以上列表元素最终统计6个特征值
 *
 * 短期标签结构(AppLongTimeLabel):
 *   durationThresholdList: 001/003/005/010/015/020部统计时长
 *   countDetail: 按不同包名在001/003/005/010/015/020部统计时长内切换事件次数
 *
 * 长期标签结构(AppLongTimeLabel):
 *   countDetail: 按包名累计的各统计时长次数, 仅保留010部累计次数不少于5的应用
 *   ratio: 001/003/005部分别与010/015/020部统计次数的比例, 共9个
 */
class AppLongTimeUseLabelGenerator : BaseLabelGenerator() {

    private val tagPrefix = "UserProfileTagPrefix_AppLongTimeUseLabelGenerator"

    private val generatorId = 318

    private val requiredTypes = listOf(2)

    override val resultClass = AppLongTimeUseLabelResult.AppLongTimeLabel::class.java

    private val resultType = AppLongTimeUseLabelResult.AppLongTimeLabel::class.java

    override val labelId: Int
        get() = generatorId

    override val actionIds: List<Int>
        get() = requiredTypes

    override val shortTermResultClass: Class<AppLongTimeUseLabelResult.AppLongTimeLabel> get() {
        return resultClass
    }

    override val labelName: String get() {
        return tagPrefix
    }

    /**
     * 概述:
     *   提取应用切换行为中的高频持续使用行为特征，如游戏持续游戏、视频持续刷视频等
     *   基本处理原则为过滤切换应用操作，将同一应用连续的应用事件合并为一个应用事件
     *   最终选择应用使用时长达到10/15/20等限定值的应用特征
     *
     * 短期标签特征:
     *   60000, // 1部(1分钟)
     *   180000, // 3部
     *   300000, // 5部
     *   600000, // 10部
     *   900000, // 15部
     *   1200000, // 20部
     *   以上列表元素最终统计6个特征值
     *
     * 短期标签结构(AppLongTimeLabel):
     *   durationThresholdList: 001/003/005/010/015/020部统计时长
     *   countDetail: 按不同包名在001/003/005/010/015/020部统计时长内切换事件次数
     */
    override fun generateDailyLabel(date: Long, actions: List<BaseAction>): JsonConvertible? {
        // Returns null only for an empty action list; input with no switch actions, or none over a
        // minute, still gives a label with an empty count map.
        if (actions.isEmpty()) {
            Log2.warn(labelName, "onGenerateShortTermLabel: date:$date," +
                    " actions is empty, don't train short label!")
            return null
        }
        val appActions = actions.filterIsInstance(AppSwitchAction::class.java)
        val mergedAppActions = mergeAdjacentActions(appActions)
        val statisticalResult = countByDuration(mergedAppActions)
        if (Log2.isDebugging()) {
            Log2.debug(labelName, "onGenerateShortTermLabel: statisticalResult: $statisticalResult")
        }
        // The threshold list is stored with the counts so aggregation can skip labels made with
        // other thresholds.
        return AppLongTimeUseLabelResult.AppLongTimeLabel(DURATION_THRESHOLDS, statisticalResult)
    }

    /**
     * 概述:
     *   累加各短期标签中按包名统计的时长次数, 仅合并统计时长配置一致的短期标签
     *
     * 长期标签结构(AppLongTimeLabel):
     *   countDetail: 按包名累计的各统计时长次数, 仅保留010部累计次数不少于5的应用
     *   ratio: 001/003/005部分别与010/015/020部统计次数的比例, 共9个
     */
    override fun aggregateLongTermLabel(
        shortTermLabelResults: List<JsonConvertible>, dateSpan: Int, startDate: Long): JsonConvertible {
        val appLongTimeLabels =
            shortTermLabelResults.filterIsInstance(AppLongTimeUseLabelResult.AppLongTimeLabel::class.java)
        val longTermLabelDetail = mutableMapOf<String, IntArray>()
        appLongTimeLabels.forEach {
            val appThresholds = it.durationThresholdList
            // Only size and membership are compared, not order; counts are added by position in
            // each label's own list.
            if (DURATION_THRESHOLDS.size != appThresholds.size
                || !DURATION_THRESHOLDS.containsAll(appThresholds)) {
                return@forEach
            }
            val countDetail = it.countDetail
            countDetail.forEach {
                // Each package's array starts at zeros the first time it is seen and accumulates
                // across all matching days.
                val longTimeLabel = longTermLabelDetail.getOrPut(it.key) {
                    IntArray(appThresholds.size)
                }
                for (i in appThresholds.indices) {
                    longTimeLabel[i] += it.value[i]
                }
            }
        }

        // 如果应用统计列表中包括持续10部应用, 仅保留出现在持续10部统计次数不少于5的应用
        val index010 = DURATION_THRESHOLDS.indexOf(10)
        if (index010 != -1) {
            val durationFil010LongTerm = longTermLabelDetail.filter { it.value[index010] >= 5 }
            longTermLabelDetail.clear()
            longTermLabelDetail.putAll(durationFil010LongTerm)
        }

        val ratioConfig = buildRatioConfig()
        // 根据配置计算应用使用时长比例,最终生成形如 {包名: [1/10, 1/15, 1/20, ...]}的结构
        val ratioResult = mutableMapOf<String, DoubleArray>()
        // Each ratio is the count at the longer threshold divided by the count at the shorter one;
        // counts [20,12,8,5,3,1] give 5/20 = 0.25 for (1,10) and 3/12 = 0.25 for (3,15).
        for (i in ratioConfig.indices) {
            val first = DURATION_THRESHOLDS.indexOf(ratioConfig[i].first)
            val second = DURATION_THRESHOLDS.indexOf(ratioConfig[i].second)
            longTermLabelDetail.forEach {
                val ratio = ratioResult.getOrPut(it.key) { DoubleArray(ratioConfig.size) }
                val firstNum = it.value[first]
                // Stays 0.0 when the shorter count is zero; within one daily label the 1, 3 and 5
                // minute counts are never below the 10 minute count, since an action reaching 10
                // minutes also reaches every shorter threshold.
                if (firstNum != 0) {
                    ratio[i] = UserLabelUtils.roundDecimal(it.value[second].toDouble() / firstNum, 2)
                }
            }
        }

        // Returns a label even when no short-term result matched, with empty count and ratio maps.
        return AppLongTimeUseLabelResult.AppLongTimeLabel(
            DURATION_THRESHOLDS, longTermLabelDetail, ratioConfig, ratioResult)
    }

    override fun toLabelRecords(date: Long, labelResult: JsonConvertible): List<OpenLabel>? {
        return null
    }

    /**
     * 按持续使用1/3/5/10/15/20分钟做切割
     *
     */
    private fun countByDuration(actions: List<AppSwitchAction>): Map<String, IntArray> {
        val statisticalResult = mutableMapOf<String, IntArray>()
        val groupedActions = actions.groupBy {
            it.packageName
        }
        groupedActions.forEach {
            val countList = IntArray(DURATION_THRESHOLDS.size)
            for (i in DURATION_THRESHOLDS.indices) {
                // Thresholds are in minutes, so index 3 checks mDuration >= 600000 ms; merged
                // actions of 4 and 12 minutes give [2,2,1,1,0,0].
                countList[i] = it.value.count { action ->
                    action.mDuration >= DURATION_THRESHOLDS[i] * 60000L
                }
            }
            if (countList.sum() > 0) { // 过滤不符合持续使用的行为
                statisticalResult[it.key] = countList
            }
        }
        return statisticalResult
    }

    /**
     * 循环构建(应用使用时长)长短比例配置
     */
    private fun buildRatioConfig(): List<SimplePair<Int, Int>> {
        val ratioConfig = mutableListOf<SimplePair<Int, Int>>()
        // Yields nine pairs with the shorter threshold outer, (1,10), (1,15), (1,20), (3,10) and
        // so on up to (5,20); the ratio arrays follow this order.
        FIRST_DURATION_THRESHOLDS.forEach { first ->
            SECOND_DURATION_THRESHOLDS.forEach { second ->
                ratioConfig.add(SimplePair(first, second))
            }
        }
        return ratioConfig
    }

    /**
     * 合并同包名相邻应用事件, 合并条件: 包名相同且两个应用切换事件间隔不超过30s
     *
     */
    private fun mergeAdjacentActions(actions: List<AppSwitchAction>): List<AppSwitchAction> {
        // Only neighbours in input order are joined; actions with an empty package name are
        // dropped and do not break a run.
        val mergedActions = mutableListOf<AppSwitchAction>()
        var firstAction: AppSwitchAction? = null
        for (i in actions.indices) {
            val lastPn = actions[i].packageName // 当前处理项的包名
            if (lastPn.isEmpty()) { // 入参存在包名为空时直接跳过
                continue
            }
            if (firstAction != null) {
                if (lastPn == firstAction.packageName) { // 两次切换事件的包名相同
                    val secondAction = actions[i]
                    // The gap is measured from the end of the run merged so far, and a negative
                    // gap from overlapping actions also merges.
                    val curTimeStamp = firstAction.mEndTimeStamp
                    if (secondAction.mStartTimeStamp - curTimeStamp <= 30000L) { // 合并
                        // For example A from 0 to 60000 then A from 80000 to 200000 has a 20000 ms
                        // gap and becomes one A action from 0 to 200000, taking appType from the
                        // later action.
                        val mergedAction = AppSwitchAction(
                            firstAction.mStartTimeStamp, secondAction.mEndTimeStamp,
                            lastPn, actions[i].appType
                        )
                        firstAction = mergedAction
                    } else { // 直接添加
                        mergedActions.add(firstAction) // 添加连续事件之前的单独事件
                        firstAction = actions[i] // 该切换事件不满足合并条件,作为新的起始事件
                    }
                    continue
                } else {
                    mergedActions.add(firstAction) // 添加连续事件之前的单独事件
                }
            }
            firstAction = actions[i]
        }
        if (firstAction != null) { // 添加最后一个单独事件
            mergedActions.add(firstAction)
        }
        return mergedActions
    }

    companion object {

        private val FIRST_DURATION_THRESHOLDS = mutableListOf(1, 3, 5)

        private val SECOND_DURATION_THRESHOLDS = mutableListOf(10, 15, 20)

        /**
         * Built once from the two lists as [1,3,5,10,15,20] minutes; its order fixes every count
         * array position.
         */
        private val DURATION_THRESHOLDS = FIRST_DURATION_THRESHOLDS + SECOND_DURATION_THRESHOLDS

    }

}
