package app.userprofile.android

import services.IdGenerator

/**
 * Generates the long-term labels at endTime when the tracker says a training is due, and saves
 * the generation time in minutes.
 */
class LongLabelTrainerImpl : IdGenerator {
    override fun generateLongTermLabels(
        beginTime: Long,
        endTime: Long,
        generateLongTermLabelEntrance: (calTimestamp: Long) -> Int,
        isNeedToTrainLongTerm: (generateLabelTimeInMinute: Long, lastGenerateLabelTimeInMinute: Long) -> Boolean,
        saveLongLabelGeneratedTime: (endTimeInMinute: Long) -> Unit
    ): Int {
        val endMinute = endTime / MINUTE_MS
        if (!isNeedToTrainLongTerm(endMinute, beginTime / MINUTE_MS)) {
            return 0
        }
        val count = generateLongTermLabelEntrance(endTime)
        saveLongLabelGeneratedTime(endMinute)
        return count
    }

    companion object {
        private const val MINUTE_MS = 60000L
    }
}
