package services

import app.label2.ShortTermLabel

/** Short-term (daily) labels. */
interface ProfileStore {
    fun queryLabelsWithTimePeriod(labelId: Int, beginTime: Long, endTime: Long): List<ShortTermLabel>
    fun insertLabelsInTx(entities: List<ShortTermLabel>)
    fun queryLabel(labelId: Int, beginTime: Long): ShortTermLabel?
    fun deleteByGeneratorId(generatorId: Int)
}
