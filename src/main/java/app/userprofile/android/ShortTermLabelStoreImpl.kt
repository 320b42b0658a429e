package app.userprofile.android

import android.content.Context
import app.label2.ShortTermLabel
import com.oplus.elvivia.pcshare.core.userprofile.dataengine.data.dao.ShortTermLabelDaoOpe
import services.ProfileStore

/**
 * Short-term labels in user_profile.db.
 */
class ShortTermLabelStoreImpl(context: Context) : ProfileStore {
    private val daoOpe = ShortTermLabelDaoOpe(context)

    override fun queryLabelsWithTimePeriod(labelId: Int, beginTime: Long, endTime: Long): List<ShortTermLabel> =
        daoOpe.queryByGeneratorIdAndTimeRange(labelId, beginTime, endTime)

    override fun insertLabelsInTx(entities: List<ShortTermLabel>) {
        daoOpe.insertOrReplace(entities)
    }

    override fun queryLabel(labelId: Int, beginTime: Long): ShortTermLabel? =
        daoOpe.queryByGeneratorIdAndTime(labelId, beginTime)

    override fun deleteByGeneratorId(generatorId: Int) {
        daoOpe.deleteOldestData(generatorId)
    }
}
