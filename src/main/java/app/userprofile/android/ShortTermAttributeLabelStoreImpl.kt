package app.userprofile.android

import android.content.Context
import app.label2.AttributeShortTermLabel
import com.oplus.elvivia.pcshare.core.userprofile.dataengine.data.dao.AttributeLabelShortTermDaoOpe
import services.PushChannel

/**
 * Short-term attribute labels in user_profile.db.
 */
class ShortTermAttributeLabelStoreImpl(context: Context) : PushChannel {
    private val daoOpe = AttributeLabelShortTermDaoOpe(context)

    override fun queryLabels(attributeId: Int, versionId: Int, startTime: Long, endTime: Long): List<AttributeShortTermLabel> =
        daoOpe.getLabelsByVersionAndDateRange(attributeId, versionId, startTime, endTime)

    override fun insertLabels(labels: List<AttributeShortTermLabel>) {
        daoOpe.saveEntities(labels)
    }

    override fun deleteOldestData(attributeId: Int) {
        daoOpe.deleteOldestData(attributeId)
    }
}
