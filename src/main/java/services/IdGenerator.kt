package services

/** Decides when the long-term labels are generated and runs the generation. */
interface IdGenerator {
    fun generateLongTermLabels(
        beginTime: Long,
        endTime: Long,
        generateLongTermLabelEntrance: (calTimestamp: Long) -> Int,
        isNeedToTrainLongTerm: (
            generateLabelTimeInMinute: Long,
            lastGenerateLabelTimeInMinute: Long
        ) -> Boolean,
        saveLongLabelGeneratedTime: (endTimeInMinute: Long) -> Unit
    ): Int
}
