/*
 * Runs long-term label generation once for the current time from AppPaths.now(). It always returns
 * 0, whatever the entrance callback returns.
 */
package app.dao

import services.IdGenerator
import env.AppPaths

/**
 *  功能：以当前时间触发长期标签生成，固定返回 0
 */
class LongTermLabelTrigger : IdGenerator {

    override fun generateLongTermLabels(
        beginTime: Long,
        endTime: Long,
        generateLongTermLabelEntrance: (calTimestamp: Long) -> Int,
        isNeedToTrainLongTerm: (
            generateLabelTimeInMinute: Long,
            lastGenerateLabelTimeInMinute: Long
        ) -> Boolean,
        saveLongLabelGeneratedTime: (endTimeInMinute: Long) -> Unit
    ): Int {
        generateLongTermLabelEntrance(AppPaths.now())
        return 0
    }
}
