package services

import app.label2.LongTermLabel

/** Long-term labels. */
interface LabelRepository {
    fun queryLatestLabel(generatorId: Int, dataCycle: Int): LongTermLabel?
    fun insertLabel(entity: LongTermLabel)
    fun deleteExpiredLabels(generatorId: Int, dataCycle: Int, dataExpiredCount: Int)
}
