package services

import app.label2.AttributeLongTermLabel

/** Long-term attribute labels. */
interface ModelCacheStore {
    fun queryLabels(attributeId: Int, startTime: Long, endTime: Long): List<AttributeLongTermLabel>
    fun insertLabels(labels: List<AttributeLongTermLabel>)
    fun deleteOldestData(attributeId: Int)
}
