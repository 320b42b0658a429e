/*
 * Builds a per-day settings label from SettingAction records. A settingId of 1 holds a font scale,
 * which is parsed as a float and bucketed into levels 0 to 4, and a settingId of 2 holds the
 * simple-mode value, which is parsed as an int. When a day has no record for a setting and the
 * current time falls within that day's window, the live value is read through
 * ServiceHolder.getSettingsReader() instead. The long-term pass counts how many days reported each
 * font level and each simple-mode value.
 */
package com.oplus.deepthinker.pcshare.core.userprofile.label.generator.user

import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.SettingAction
import com.oplus.deepthinker.pcshare.core.userprofile.label.generator.BaseLabelGenerator
import com.oplus.deepthinker.pcshare.core.userprofile.label.result.user.SettingLabelResult
import com.oplus.deepthinker.pcshare.core.userprofile.utils.JsonConvertible
import app.log.Log2
import app.log.ServiceHolder
import app.label2.OpenLabel

/**
 * 移动设备设置标签
 */
class SettingLabelGenerator : BaseLabelGenerator() {
    companion object {
        /**
         * This is 24 hours in milliseconds; the live-setting fallback applies only while the
         * current time is between timestamp and timestamp plus this value, with both ends
         * included.
         */
        private const val ONE_DAY_MILLIS = 86400000L
    }

    private val tagName = "UserProfileTagPrefix_SettingLabelGenerator"

    override fun generateDailyLabel(
        timestamp: Long,
        actions: List<BaseAction>
    ): JsonConvertible? {
        val settingActions = actions.filterIsInstance<SettingAction>()
        // settingId 为 1 表示字体大小设置
        val fontSizeInfos = settingActions.filter { it.settingId == 1 }
        val currentTime = System.currentTimeMillis()
        // Only the first matching action of the day is used, and a parse failure yields null
        // without falling back to the live setting.
        val fontSizeInfo =
            if (fontSizeInfos.isNotEmpty()) {
                try {
                    fontSizeInfos.first().info.toFloat()
                } catch (ne: NumberFormatException) {
                    Log2.e(labelName, "onGenerateShortTermLabel: error:${ne.message}")
                    null
                }
            } else if (currentTime in timestamp..timestamp + ONE_DAY_MILLIS) {
                // 当天没有记录时读取当前设置
                ServiceHolder.getSettingsReader()?.getFloat("font_scale")
            } else {
                Log2.d(labelName, "onGenerateShortTermLabel: date:$timestamp has not font size setting info!")
                null
            }

        // settingId 为 2 表示极简模式设置
        val simpleModeInfos = settingActions.filter { it.settingId == 2 }
        val simpleModeInfo =
            if (simpleModeInfos.isNotEmpty()) {
                try {
                    simpleModeInfos.first().info.toInt()
                } catch (ne: NumberFormatException) {
                    Log2.e(labelName, "onGenerateShortTermLabel: error:${ne.message}")
                    null
                }
            } else if (currentTime in timestamp..timestamp + ONE_DAY_MILLIS) {
                ServiceHolder.getSettingsReader()?.getInt("simple_mode_enabled")
            } else {
                Log2.d(labelName, "onGenerateShortTermLabel: date:$timestamp has not simple mode setting info!")
                null
            }

        // 字体和极简模式信息都缺失时不生成标签
        if (fontSizeInfo == null && simpleModeInfo == null) {
            return null
        }

        return SettingLabelResult.SettingShortTermLabel(fontSizeInfo?.toFontScaleLevel(), simpleModeInfo)
    }


    /**
     * This is a getter, so dependencyIds, which is declared further down, is read only when
     * actionIds is accessed.
     */
    override val actionIds: List<Int> get() = dependencyIds

    override val shortTermResultClass: Class<*> get() = shortTermLabelClass

    override fun toLabelRecords(
        timestamp: Long,
        labelResult: JsonConvertible
    ): List<OpenLabel>? {
        return null
    }

    override val labelName get() = tagName

    override fun aggregateLongTermLabel(
        shortTermLabelResults: List<JsonConvertible>,
        windowDays: Int,
        timestamp: Long
    ): JsonConvertible {
        val settingLabels = shortTermLabelResults.filterIsInstance<SettingLabelResult.SettingShortTermLabel>()
        val fontSinceSize = settingLabels.mapNotNull { it.fontSize }
        val simpleModeVersionData = settingLabels.mapNotNull { it.simpleMode }
        // For example, daily font levels 1, 1 and 2 give a summary of 1 to 2 and 2 to 1. Days
        // lacking a value are dropped by mapNotNull, and an empty input gives two empty maps
        // rather than null.
        return SettingLabelResult.SettingLongTermLabel(
            fontSizeSummary = fontSinceSize.groupingBy { it }.eachCount().toMutableMap(),
            simpleModeSummary = simpleModeVersionData.groupingBy { it }.eachCount().toMutableMap()
        )
    }

    // 按字体缩放比例划分等级
    private fun Float.toFontScaleLevel(): Int =
        when {
            this < 0.95 -> 0
            this < 1.075 -> 1
            this < 1.25 -> 2
            this < 1.475 -> 3
            else -> 4
        }

    override val labelId = 325

    private val dependencyIds = listOf(14)

    private val shortTermLabelClass = SettingLabelResult.SettingShortTermLabel::class.java

    private val longTermLabelClass = SettingLabelResult.SettingLongTermLabel::class.java
}
