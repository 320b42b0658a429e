/*
 * Manages long-term labels keyed by generator and data cycle through a lazily obtained greenDAO
 * session. Lookups filter by data cycle alone or by generator plus cycle, and getLatestLabel picks
 * the most recently generated row for a pair. deleteOldestData loads the labels for one generator
 * and cycle, derives a retention window from the caller's day count and removes the older ones in
 * a single transaction. Without a session, queries yield empty results and deletes do nothing.
 */
package com.oplus.elvivia.pcshare.core.userprofile.dataengine.data.dao

import android.content.Context
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.pcshare.core.userprofile.dataengine.data.manager.DbManager
import com.oplus.elvivia.pcshare.core.userprofile.dataengine.greendao.LongTermLabelDao
import session.DaoSession
import app.label2.LongTermLabel

class LongTermLabelDaoOpe(val context: Context) {

    private val daoSession: DaoSession? by lazy { DbManager.getInstance(context)?.getDaoSession(context, 2) }

    fun getLabelsByDataCycle(dataCycle: Int): List<LongTermLabel> {
        return daoSession?.longTermLabelDao?.queryBuilder()
            ?.where(LongTermLabelDao.Properties.MDataCycle.eq(dataCycle))
            ?.list()
            ?: listOf()
    }

    fun getLabelsByGeneratorAndDataCycle(generatorId: Int, dataCycle: Int): List<LongTermLabel> {
        return daoSession?.longTermLabelDao?.queryBuilder()
            ?.where(
                LongTermLabelDao.Properties.MGeneratorId.eq(generatorId),
                LongTermLabelDao.Properties.MDataCycle.eq(dataCycle)
            )
            ?.list()
            ?: listOf()
    }

    /**
     * Returns null when no row matches; among rows sharing the newest date, the query sets no
     * further order.
     */
    fun getLatestLabel(generatorId: Int, dataCycle: Int): LongTermLabel? {
        return daoSession?.longTermLabelDao?.queryBuilder()
            ?.where(
                LongTermLabelDao.Properties.MGeneratorId.eq(generatorId),
                LongTermLabelDao.Properties.MDataCycle.eq(dataCycle)
            )
            ?.orderDesc(LongTermLabelDao.Properties.MGenerateDate)
            ?.limit(1)
            ?.list()
            ?.takeIf { it.isNotEmpty() }
            ?.first()
    }

    fun deleteEntities(labels: List<LongTermLabel>?) {
        daoSession?.longTermLabelDao?.deleteInTx(labels)
    }

    fun deleteEntity(label: LongTermLabel) {
        daoSession?.longTermLabelDao?.delete(label)
    }

    /**
     * limitDays sets the retention window; with 0, every label generated before the current time
     * is removed.
     */
    fun deleteOldestData(generatorId: Int, dataCycle: Int, limitDays: Int) {
        val labels = getLabelsByGeneratorAndDataCycle(generatorId, dataCycle)
        val size = labels.size
        val currentTimeMillis = System.currentTimeMillis()

        // Int times Long promotes to Long, so large day counts do not overflow; for example, 7
        // days gives 604,800,000 ms.
        val outMaxCachedPeriod = limitDays * 86400000L

        // Filtering is done in memory, and only labels strictly older than the window are removed.
        val outDateItems = labels.filter { (currentTimeMillis - it.mGenerateDate) > outMaxCachedPeriod }
        if (outDateItems.isNotEmpty()) {
            deleteEntities(outDateItems)
        }

        OplusLog.d(TAG, "label count=$size, outDateItem num:${outDateItems.size}")
        if (OplusLog.isDebugging()) {
            val afterDeletionSize = getLabelsByDataCycle(generatorId).size
            OplusLog.d(TAG, "after deleteOldestData, count = $afterDeletionSize")
        }
    }

    companion object {
        private const val TAG = "UserProfileTagPrefix_LongTermLabelDaoOpe"
    }
}
