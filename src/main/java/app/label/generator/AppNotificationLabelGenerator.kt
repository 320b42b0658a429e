/*
 * Groups a day's notification actions into one NotificationSta per package, then folds the stored
 * daily results into a long-term map from package name to an importance grade. generateDailyLabel
 * feeds buildShortTermLabel. aggregateLongTermLabel reads those short-term labels back and grades
 * each package by click rate and volume. toLabelRecords serialises only the long-term label, as
 * one OpenLabel. Both build steps return null instead of an empty label, so callers get null
 * whenever no package qualifies.
 */
package app.label.generator

import app.log.Log2
import app.label2.OpenLabel
import com.google.gson.Gson
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.NotificationAction
import com.oplus.deepthinker.pcshare.core.userprofile.label.generator.BaseLabelGenerator
import com.oplus.elvivia.pcshare.core.userprofile.label.result.app.AppNotificationLabelResult.AppNotificationLongTermLabel
import com.oplus.elvivia.pcshare.core.userprofile.label.result.app.AppNotificationLabelResult.AppNotificationShortTermLabel
import com.oplus.elvivia.pcshare.core.userprofile.label.result.app.AppNotificationLabelResult.NotificationSta
import com.oplus.deepthinker.pcshare.core.userprofile.utils.JsonConvertible

/**
 *
 * 功能描述：应用通知标签生成器
 */
class AppNotificationLabelGenerator : BaseLabelGenerator() {
    private val tagPrefix = "UserProfileTagPrefix_AppNotificationLabelGenerator"

    private val generatorId: Int = 317 // 自定义标签类型ID
    private val typeIds = listOf(10) // 依赖的行为类型ID

    private val shortTermLabelClass = AppNotificationShortTermLabel::class.java

    private val longTermLabelClass = AppNotificationLongTermLabel::class.java
    override val labelId: Int get() {
        return generatorId
    }

    override val shortTermResultClass: Class<*> get() = shortTermLabelClass
    override val actionIds: List<Int>
        get() = typeIds

    override val labelName: String get() {
        return tagPrefix
    }

    private fun buildShortTermLabel(list: List<NotificationAction>): AppNotificationShortTermLabel? {
        val pkgNotifyMap = mutableMapOf<String, NotificationSta>()

        for (action in list) {
            // Actions with an empty package name are skipped, so a list made only of such actions
            // gives an empty map and a null label.
            val pkg = action.pkgName.takeIf { it.isNotEmpty() } ?: continue
            val sta = pkgNotifyMap.getOrPut(pkg) {
                NotificationSta(pkg, 0, 0)
            }
            // The action string "1" or "click" goes to updateSta, and any other value, unknown
            // ones included, goes to updateNotifyNum on the same per-package entry.
            when (action.action) {
                // 点击行为
                "1", "click" -> sta.updateSta()
                else -> sta.updateNotifyNum()
            }
        }

        val notifyList = pkgNotifyMap.values.toList()
        return if (notifyList.isNotEmpty()) {
            AppNotificationShortTermLabel(notifyList)
        } else {
            null
        }
    }

    override fun generateDailyLabel(duration: Long, actions: List<BaseAction>): JsonConvertible? {
        val todayNotifyList = actions.filterIsInstance<NotificationAction>()

        // Non-notification actions are dropped first, so input holding only other action types
        // also takes this null path.
        if (todayNotifyList.isEmpty()) {
            Log2.warn(labelName, "onGenerateShortTermLabel: actions is empty")
            return null
        }
        return buildShortTermLabel(todayNotifyList)
    }

    override fun toLabelRecords(labelTime: Long, labelResult: JsonConvertible): List<OpenLabel>? {
        // Init labels
        val label = labelResult as? AppNotificationLongTermLabel ?: return null
        val detailLabel = OpenLabel(
            10L, // Label type
            10, // Algorithm version
            labelTime, // End time
            Gson().toJson(label) // Label value
        )
        return listOf(detailLabel)
    }

    override fun aggregateLongTermLabel(
        shortTermLabelResults: List<JsonConvertible>,
        duration: Int,
        startTime: Long
    ): JsonConvertible? {
        val shouldHitList = shortTermLabelResults.filterIsInstance<AppNotificationShortTermLabel>()
        if (shouldHitList.isEmpty()) {
            Log2.warn(labelName, "onGenerateLongTermLabel: list is empty")
            return null
        }

        // Prepare params
        val pkgTotalMap = mutableMapOf<String, NotificationSta>()
        // Collects one NotificationSta per package name across all daily labels before scoring.
        shouldHitList.forEach {
            it.pkgNotificationSta.forEach { sta ->
                val pkg = sta.pkgName
                val value = pkgTotalMap[pkg]
                if (value != null) {
                    value + sta
                } else {
                    pkgTotalMap[pkg] = sta
                }
            }
        }

        // Compute score
        val map = mutableMapOf<String, Int>()
        pkgTotalMap.entries.forEach { entry ->
            val pkg = entry.key
            val sta = entry.value
            val numTotal = sta.totalNotifyNum
            val numClick = sta.clickCount
            // A zero total is skipped with no map entry, which avoids dividing by zero, and the
            // loop goes on to the next package.
            if (numTotal == 0) {
                Log2.warn(labelName, "onGenerateLongTermLabel: get zero numTotal")
                return@forEach
            }

            // Multiplying by 1.0 makes the division floating-point, so 8 clicks of 20 gives 0.4
            // rather than the integer 0.
            val rate = 1.0 * numClick / numTotal
            var type: Int = NInvalid
            // Branches are tested in order and the closed ranges share their end points, so the
            // first match wins. With 20 notifications and 10 clicks the rate is 0.5, which fails >
            // 0.5 but hits 0.3..0.5, giving NImportant. With 4 of 5 the rate is 0.8 > 0.6, also
            // NImportant, while 3 of 5 gives 0.6 and so NMiddle. For non-negative counts some
            // branch always matches, so NInvalid remains only when a count is negative.
            if (numTotal > 10 && rate > 0.5) {
                type = NVeryImportant
            } else if ((numTotal > 10 && rate in 0.3..0.5) || (numTotal in 0..10 && rate > 0.6)) {
                type = NImportant
            } else if ((numTotal > 10 && rate in 0.1..0.3) || (numTotal in 0..10 && rate in 0.3..0.6)) {
                type = NMiddle
            } else if ((numTotal > 10 && rate in 0.0..0.1) || (numTotal in 0..10 && rate in 0.0..0.3)) {
                type = NUnimportant
            }

            map[pkg] = type
        }

        // Empty only when every package had a zero total.
        if (map.isEmpty()) {
            Log2.warn(labelName, "onGenerateLongTermLabel: appNotificationImportanceTypeMap empty")
            return null
        }
        return AppNotificationLongTermLabel(map)
    }

    /**
     * Grades stored as map values, where a higher number means a higher click-rate band.
     */
    companion object {
        // 通知重要程度类型
        private const val NInvalid = -1
        private const val NUnimportant = 0
        private const val NMiddle = 1
        private const val NImportant = 2
        private const val NVeryImportant = 3
    }
}
