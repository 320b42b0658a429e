package app.userprofile.android

import android.content.Context
import app.label2.LongTermLabel
import com.oplus.elvivia.pcshare.core.userprofile.dataengine.data.dao.LongTermLabelDaoOpe
import com.oplus.elvivia.pcshare.core.userprofile.dataengine.data.manager.DbManager
import services.LabelRepository

/**
 * Long-term labels in user_profile.db.
 */
class LongTermLabelStoreImpl(private val context: Context) : LabelRepository {
    private val daoOpe = LongTermLabelDaoOpe(context)

    override fun queryLatestLabel(generatorId: Int, dataCycle: Int): LongTermLabel? =
        daoOpe.getLatestLabel(generatorId, dataCycle)

    override fun insertLabel(entity: LongTermLabel) {
        DbManager.getInstance(context)?.getDaoSession(context, 2)?.longTermLabelDao?.insert(entity)
    }

    override fun deleteExpiredLabels(generatorId: Int, dataCycle: Int, dataExpiredCount: Int) {
        daoOpe.deleteOldestData(generatorId, dataCycle, dataExpiredCount)
    }
}
