/*
 * Reads and prunes long-term attribute labels through a greenDAO session obtained from DbManager.
 * Every query and delete goes through the lazily created daoSession with safe calls, so without a
 * session the queries return an empty list or null and the deletes do nothing. deleteOldestData
 * builds on getLabelsByAttributeId and deleteEntities: it loads all labels for one attribute,
 * keeps those older than fourteen days and removes them in one transaction.
 */
package com.oplus.elvivia.pcshare.core.userprofile.dataengine.data.dao

import android.content.Context
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.pcshare.core.userprofile.dataengine.data.manager.DbManager
import com.oplus.elvivia.pcshare.core.userprofile.dataengine.greendao.AttributeLongTermLabelDao
import session.DaoSession
import app.label2.AttributeLongTermLabel

class AttributeLabelLongTermDaoOpe(val context: Context) {

    /**
     * Resolved on first use and reused for the life of the instance; lazy also caches a null
     * result, so a missing session keeps every later call on this object a no-op.
     */
    private val daoSession: DaoSession? by lazy { DbManager.getInstance(context)?.getDaoSession(context, 2) }

    fun getLabelsByAttributeId(attributeId: Int): List<AttributeLongTermLabel> {
        return daoSession?.attributeLongTermLabelDao?.queryBuilder()
            ?.where(AttributeLongTermLabelDao.Properties.MAttributeID.eq(attributeId))
            ?.list()
            ?: listOf()
    }

    /**
     * Both date bounds are exclusive, so a label generated exactly at startDate or endDate is left
     * out; results come oldest first.
     */
    fun getLabelsByAttributeIdAndDateRange(attributeId: Int, startDate: Long, endDate: Long): List<AttributeLongTermLabel> {
        return daoSession?.attributeLongTermLabelDao?.queryBuilder()
            ?.where(AttributeLongTermLabelDao.Properties.MGenerateDate.gt(startDate), AttributeLongTermLabelDao.Properties.MGenerateDate.lt(endDate), AttributeLongTermLabelDao.Properties.MAttributeID.eq(attributeId))
            ?.orderAsc(AttributeLongTermLabelDao.Properties.MGenerateDate)
            ?.list()
            ?: listOf()
    }

    /**
     * Sorting by generation date descending and limiting to one row yields the newest label; an
     * empty result becomes null instead of letting first() throw.
     */
    fun getLatestLabel(attributeId: Int): AttributeLongTermLabel? {
        return daoSession?.attributeLongTermLabelDao?.queryBuilder()
            ?.where(AttributeLongTermLabelDao.Properties.MAttributeID.eq(attributeId))
            ?.orderDesc(AttributeLongTermLabelDao.Properties.MGenerateDate)
            ?.limit(1)
            ?.list()
            ?.takeIf { it.isNotEmpty() }
            ?.first()
    }

    fun deleteEntities(labels: List<AttributeLongTermLabel>?) {
        daoSession?.attributeLongTermLabelDao?.deleteInTx(labels)
    }

    fun deleteEntity(label: AttributeLongTermLabel) {
        daoSession?.attributeLongTermLabelDao?.delete(label)
    }

    fun deleteOldestData(attributeId: Int) {
        val labels = getLabelsByAttributeId(attributeId)
        val size = labels.size
        val currentTimeMillis = System.currentTimeMillis()
        // 336 h × 3600 s × 1000 ms = 1,209,600,000 ms; the Long literal makes the final product a
        // Long.
        val outMaxCachedPeriod = 336 * 3600 * 1000L // 14 days
        // Filtering runs in memory over every label of the attribute, and the strict comparison
        // keeps a label that is exactly 14 days old.
        val itemsToDelete = labels.filter { (currentTimeMillis - it.mGenerateDate) > outMaxCachedPeriod }

        if (itemsToDelete.isNotEmpty()) {
            deleteEntities(itemsToDelete)
        }

        OplusLog.d(TAG, "label count=$size, outDateItem num:${itemsToDelete.size}")
        // The second count query runs only when debug logging is on, so normal runs cost a single
        // query.
        if (OplusLog.isDebugging()) {
            val afterDeletionSize = getLabelsByAttributeId(attributeId).size
            OplusLog.d(TAG, "after deleteOldestData, count = $afterDeletionSize")
        }
    }

    companion object {
        private const val TAG = "UserProfileTagPrefix_AttributeLabelLongTermDaoOpe"
    }
}
