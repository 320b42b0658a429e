/*
 * Builds a long-term app-preference label from another label's app usage rather than from raw
 * actions. It reads the app active long-term label for the requested day count, maps each package
 * to a category, and sums usage count and duration per category. The result is sorted by duration
 * and is also passed to AppTypeLoverReporter, which writes four preference flags into the
 * extraInfo map. generateDailyLabel always returns null and actionIds is empty, so output comes
 * only from the aggregation step and toLabelRecords.
 */
package app.label.generator

import app.log.Log2
import app.log.ServiceRegistry
import app.label2.OpenLabel
import com.google.gson.Gson
import com.oplus.elvivia.internal.api.utils.toJson
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction
import com.oplus.deepthinker.pcshare.core.userprofile.label.generator.BaseLabelGenerator
import com.oplus.elvivia.pcshare.core.userprofile.label.result.app.AppPreferenceLabelResult.AppPreferenceLongTermLabel
import com.oplus.elvivia.pcshare.core.userprofile.label.result.app.AppPreferenceLabelResult.AppTypeUsageInfo
import com.oplus.deepthinker.pcshare.core.userprofile.utils.JsonConvertible
import com.oplus.deepthinker.pcshare.core.userprofile.utils.UserLabelUtils
import userprofile.support.UserProfileLabels

/**
 *
 * 描述：应用偏好标签，依赖应用分类
 */
class AppPreferenceLabelGenerator : BaseLabelGenerator() {
    /**
     * Null and never assigned in this class, so shortTermResultClass also reports null.
     */
    override var resultClass:Class<*>? = null
    private val tagPrefix = "UserProfileTagPrefix_AppPreferenceLabelGenerator"
    private val generatorId = 301
    private val typeIds = listOf<Int>()
    /**
     * Reported as requiredLabels. Aggregation reads label data through UserProfileLabels, not from
     * shortTermLabelResults.
     */
    private val alternateIds = listOf(302)
    private val longTermLabelClass = AppPreferenceLongTermLabel::class.java
    private val windowDays = listOf(7,30)
    override val labelId: Int get() {
        return generatorId
    }

    override val timeWindows: List<Int> get() {
        return windowDays
    }

    override val actionIds: List<Int>
        get() = typeIds

    override val requiredLabels: List<Int> get() {
        return alternateIds
    }

    override val shortTermResultClass: Class<*>? get() = resultClass


    override val labelName: String get() {
        return tagPrefix
    }

    override fun generateDailyLabel(duration: Long, actions: List<BaseAction>): JsonConvertible? {
        return null
    }
    /**
     * 完成实际长期标签提取
     * @param shortTermLabelResults 待处理的短期标签
     * @param startTimeMs 开启时间
     * @param durationDay 长期标签的持续时间
     * @return 长期标签
     */
    @Suppress("ReturnCount")
    override fun aggregateLongTermLabel(
        shortTermLabelResults: List<JsonConvertible>,
        durationDay: Int,
        startTimeMs: Long,
    ): JsonConvertible? {
        // shortTermLabelResults is never read. Without a config the method stops before the
        // reporter runs, so extraInfo is left unchanged.
        if (ServiceRegistry.getConfig() == null) {
            return null
        }
        // A missing active label or missing details also returns null before the reporter runs.
        val list =
            UserProfileLabels.getAppActiveLongTermLabel(durationDay)?.activeDetails?.map { it.usageInfo } ?: return null
        // Keys are package names and values are their categories. Null package names are dropped,
        // and a package whose category is not positive or equals 255 is removed.
        val type2Count =
            UserLabelUtils.mapPackagesToCategories(list.map { it.pkg }.filterNotNull()).filterValues { isValidCount(it) }
        // Inverts that map into category to package list, then sums count and duration over every
        // usage entry whose package is in the list. For example, category 4 with one package at
        // count 3 and 1 h, and another at count 2 and 2 h, becomes (4, (5, 3 h)).
        val type2TimeDuration = type2Count.toList().groupBy({ (_, value) -> value }, { it.first })
            .map { entry ->
                val typeInfoList = list.filter { it.pkg in entry.value }
                Pair(entry.key, Pair(typeInfoList.sumOf { it.count }, typeInfoList.sumOf { it.duration }))
            }
        // With no valid category the reporter still runs with null, which sets all four flags to
        // -1.
        if (type2TimeDuration.isEmpty()) {
            AppTypeLoverReporter.reportAppPreference(extraInfo, null)
            return null
        }
        // Sorted longest duration first. reportAppPreference sorts again, so its top-3 check does
        // not rely on this order.
        val usageDetail = type2TimeDuration
            .map { AppTypeUsageInfo(it.first, it.second.first, it.second.second) }
            .sortedByDescending { it.duration }
        val label = AppPreferenceLongTermLabel(usageDetail)
        AppTypeLoverReporter.reportAppPreference(extraInfo, label)
        return label
    }


    /**
     * Zero, negative values and 255 are treated as having no usable category.
     */
    private fun isValidCount(number: Int): Boolean {
        return number > 0 && number != 255
    }

    /**
     * Only an AppPreferenceLongTermLabel produces a record: one OpenLabel of type 9 and version 9,
     * ending at the given duration value, holding the label as JSON.
     */
    override fun toLabelRecords(duration: Long, labelResult: JsonConvertible): List<OpenLabel>? {
        // Init labels
        val label = labelResult as? AppPreferenceLongTermLabel ?: return null

        val detailLabel = OpenLabel(
            9L,// Label type
            9,// Algorithm version
            duration, // End time
            Gson().toJson(label) // Label value
        )

        return listOf(detailLabel)
    }

    /**
     * 上报App偏好信息，包括：
     * 1.游戏、视频、阅读、短视频场景的偏好值，偏好： 1，非偏好： 2 & 不做处理： -1
     * ①需求提取4类（游戏、阅读、视频、短视频）的场景偏好值，是4个独立事实属性（字段），各自独立取值，互不影响；
     * ②场景对应的应用分类：游戏对应为Game（4），阅读对应NewsReading（1），视频对应Video（5），短视频对应ShortVideo（16）
     *
     */
    object AppTypeLoverReporter {
        /**
         * 记录回传的App偏好信息
         */
        fun reportAppPreference(
            extraUploadInfo: MutableMap<String, String>,
            label: AppPreferenceLongTermLabel?
        ) {
            // Without a label all four keys are written as -1, so every flag is present on both
            // paths.
            if (label == null) {
                extraUploadInfo["is_game_lover"] = "-1"
                extraUploadInfo["is_reading_lover"] = "-1"
                extraUploadInfo["is_video_lover"] = "-1"
                extraUploadInfo["is_short_video_lover"] = "-1"
                return
            }
            // A descending copy used only for the top-3 rank; the duration threshold looks up the
            // unsorted usageDetail.
            val usageSortedDesc = label.usageDetail.sortedByDescending { it.duration }
            //判断游戏类别是否满足偏好逻辑，在Top3或时长达到5小时
            putLoverFlag(
                label, usageSortedDesc, 4,
                "is_game_lover", extraUploadInfo
            )

            //判断阅读类别是否满足偏好逻辑，在Top3或时长达到5小时
            putLoverFlag(
                label, usageSortedDesc, 1,
                "is_reading_lover", extraUploadInfo
            )

            //判断视频类别是否满足偏好逻辑，在Top3或时长达到10小时
            putLoverFlag(
                label, usageSortedDesc, 5,
                "is_video_lover", extraUploadInfo
            )

            //判断短视频类别是否满足偏好逻辑，在Top3或时长达到10小时
            putLoverFlag(
                label, usageSortedDesc, 16,
                "is_short_video_lover", extraUploadInfo
            )

            Log2.info(
                "AppTypeLoverReporter",
                "recordAppPreferenceInfo info:${extraUploadInfo.toJson()}"
            )
        }

        /**
         * A category counts as preferred if it is among the first three entries by duration or its
         * summed duration reaches the limit. Example: Video 12 h, Game 3 h, Reading 2 h and
         * ShortVideo 1 h gives game "1" by rank and short video "2", since 1 h is below 10 h. A
         * category absent from the label has duration 0 and gets "2".
         */
        private fun putLoverFlag(
            label: AppPreferenceLongTermLabel,
            usageSortedDesc: List<AppTypeUsageInfo>,
            category: Int,
            fieldName: String,
            extraInfo: MutableMap<String, String>
        ) {
            val topLimit = 3
            // Categories 5 and 16 use 10 * 60 * 60 * 1000 = 36,000,000, ten hours in milliseconds,
            // and the others use 18,000,000, five hours. minOf keeps subList in bounds when fewer
            // than three categories exist.
            val isLover = if (category != 5 && category != 16) {
                //非视频类（游戏、阅读）Top 3 或时长达到5小时为偏好
                category in
                        usageSortedDesc.subList(0, minOf(topLimit, usageSortedDesc.size))
                    .map { it.type } ||
                        (label.usageDetail.find { it.type == category }?.duration ?: 0L) >=
                        5 * 60 * 60 * 1000
            } else {
                //视频&短视频类Top 3 或时长达到10小时为偏好
                category in
                        usageSortedDesc.subList(0, minOf(topLimit, usageSortedDesc.size))
                    .map { it.type } ||
                        (label.usageDetail.find { it.type == category }?.duration ?: 0L) >=
                        10 * 60 * 60 * 1000
            }

            // Overwrites any value already stored under fieldName.
            extraInfo[fieldName] = if (isLover) "1" else "2"
        }
    }

}
