package services

import app.label2.AttributeShortTermLabel

/** Short-term attribute labels. */
interface PushChannel {
    fun queryLabels(attributeId: Int, versionId: Int, startTime: Long, endTime: Long): List<AttributeShortTermLabel>
    fun insertLabels(labels: List<AttributeShortTermLabel>)
    fun deleteOldestData(attributeId: Int)
}
