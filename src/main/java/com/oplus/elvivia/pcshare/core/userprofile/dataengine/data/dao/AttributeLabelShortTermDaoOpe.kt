/*
 * Queries, saves and prunes short-term attribute labels through a lazily obtained greenDAO session
 * shared by every method of the instance. Queries narrow by attribute, version and an open date
 * window, and writes go through batch transactions. Without a session, queries return empty lists
 * and writes are skipped. deleteOldestData reuses getLabelsByAttributeId and deleteEntities to
 * drop labels older than sixty days.
 */
package com.oplus.elvivia.pcshare.core.userprofile.dataengine.data.dao

import android.content.Context
import com.oplus.elvivia.pcshare.core.userprofile.dataengine.data.manager.DbManager
import com.oplus.elvivia.pcshare.core.userprofile.dataengine.greendao.AttributeShortTermLabelDao
import session.DaoSession
import app.label2.AttributeShortTermLabel
import app.log.Log2

class AttributeLabelShortTermDaoOpe(val context: Context) {

    private val daoSession: DaoSession? by lazy { DbManager.getInstance(context)?.getDaoSession(context, 2) }

    /**
     * All four conditions must hold together; the date window excludes both endpoints, and results
     * are sorted oldest first.
     */
    fun getLabelsByVersionAndDateRange(attributeId: Int, versionId: Int, startDate: Long, endDate: Long): List<AttributeShortTermLabel> {
        return daoSession?.attributeShortTermLabelDao?.queryBuilder()
            ?.where(
                AttributeShortTermLabelDao.Properties.MGenerateDate.gt(startDate),
                AttributeShortTermLabelDao.Properties.MVersionId.eq(versionId),
                AttributeShortTermLabelDao.Properties.MGenerateDate.lt(endDate),
                AttributeShortTermLabelDao.Properties.MAttributeId.eq(attributeId)
            )
            ?.orderAsc(AttributeShortTermLabelDao.Properties.MGenerateDate)
            ?.list()
            ?: listOf()
    }

    fun getLabelsByAttributeId(attributeId: Int): List<AttributeShortTermLabel> {
        return daoSession?.attributeShortTermLabelDao?.queryBuilder()
            ?.where(AttributeShortTermLabelDao.Properties.MAttributeId.eq(attributeId))
            ?.list()
            ?: listOf()
    }

    fun deleteEntities(labels: List<AttributeShortTermLabel>?) {
        daoSession?.attributeShortTermLabelDao?.deleteInTx(labels)
    }

    /**
     * saveInTx inserts or updates each entity depending on its key, all inside one transaction.
     */
    fun saveEntities(labels: List<AttributeShortTermLabel>) {
        daoSession?.attributeShortTermLabelDao?.saveInTx(labels)
    }

    fun deleteOldestData(attributeId: Int) {
        val labels = getLabelsByAttributeId(attributeId)
        val size = labels.size
        val currentTimeMillis = System.currentTimeMillis()
        // 1440 × 3600 × 1000 = 5,184,000,000 ms, which is beyond Int range, so the last factor has
        // to be a Long literal.
        val outMaxCachedPeriod = 1440 * 3600 * 1000L // 60 days
        // A label aged exactly 60 days stays; only strictly older ones are removed.
        val filteredItems = labels.filter { (currentTimeMillis - it.mGenerateDate) > outMaxCachedPeriod }
        if (filteredItems.isNotEmpty()) {
            deleteEntities(filteredItems)
        }
        Log2.d(TAG, "currentTime:$currentTimeMillis,label count=$size, 60 days,outDateItem num:${filteredItems.size}")
        if (Log2.isDebugging()) {
            val afterDeletionSize = getLabelsByAttributeId(attributeId).size
            Log2.d(TAG, "after deleteOldestData, count=$afterDeletionSize")
        }
    }

    companion object {
        private const val TAG = "UserProfileTagPrefix_AttributeLabelShortTermDaoOpe"
    }
}
