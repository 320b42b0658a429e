package app.userprofile.android

import android.content.Context
import app.label2.AttributeLongTermLabel
import com.oplus.elvivia.pcshare.core.userprofile.dataengine.data.dao.AttributeLabelLongTermDaoOpe
import com.oplus.elvivia.pcshare.core.userprofile.dataengine.data.manager.DbManager
import services.ModelCacheStore

/**
 * Long-term attribute labels in user_profile.db.
 */
class LongTermAttributeLabelStoreImpl(private val context: Context) : ModelCacheStore {
    private val daoOpe = AttributeLabelLongTermDaoOpe(context)

    override fun queryLabels(attributeId: Int, startTime: Long, endTime: Long): List<AttributeLongTermLabel> =
        daoOpe.getLabelsByAttributeIdAndDateRange(attributeId, startTime, endTime)

    override fun insertLabels(labels: List<AttributeLongTermLabel>) {
        DbManager.getInstance(context)?.getDaoSession(context, 2)?.attributeLongTermLabelDao?.insertInTx(labels)
    }

    override fun deleteOldestData(attributeId: Int) {
        daoOpe.deleteOldestData(attributeId)
    }
}
