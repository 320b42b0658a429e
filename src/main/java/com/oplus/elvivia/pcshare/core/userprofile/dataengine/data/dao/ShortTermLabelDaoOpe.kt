/*
 * Stores and reads short-term labels per generator id through greenDAO. All methods share one
 * lazily fetched DaoSession and quietly do nothing or return empty when it is null.
 * deleteOldestData builds on queryByGeneratorId and prunes a generator's labels by age, but only
 * once that generator holds more than 65 of them.
 */
package com.oplus.elvivia.pcshare.core.userprofile.dataengine.data.dao

import android.content.Context
import com.oplus.elvivia.pcshare.core.userprofile.dataengine.data.manager.DbManager
import com.oplus.elvivia.pcshare.core.userprofile.dataengine.greendao.ShortTermLabelDao
import app.label2.ShortTermLabel
import app.log.Log2
import session.DaoSession

public class ShortTermLabelDaoOpe(public val context: Context) {
    /**
     * Resolved once on first use, and a null result is cached and never retried.
     */
    private val mDaoSession: DaoSession? by lazy {
        DbManager.getInstance(context)?.getDaoSession(context, 2)
    }

    public fun insertOrReplace(eventList: List<ShortTermLabel>?) {
        mDaoSession?.shortTermLabelDao?.insertOrReplaceInTx(eventList)
    }

    /**
     * Acts only when the generator has more than 65 labels; at 65 or fewer nothing is deleted.
     */
    public fun deleteOldestData(generatorId: Int) {
        // Loads every label of the generator into memory in order to count and filter them.
        val labelList = queryByGeneratorId(generatorId)
        val count = labelList.size
        if (count > 65) {
            val thisCalendar = System.currentTimeMillis()
            val thisTime = thisCalendar
            // labels generated more than 61 days ago
            val outDateItem = labelList.filter { shortTermLabel ->
                shortTermLabel.mGenerateDate < (thisTime - 5270400000L)
            }
            // Example: with 70 labels of which 3 are older than the cutoff, 67 remain, so the
            // count can stay above 65 after pruning. With no old labels, the delete gets an empty
            // list.
            mDaoSession?.shortTermLabelDao?.deleteInTx(outDateItem)
            Log2.debug(TAG, "currentTime:$thisCalendar,label count=${count} > 65," +
                    "outDateItem num:${outDateItem.size}")
            // The recount costs a second query, so it runs only when debug logging is on.
            if (Log2.isDebugging()) {
                Log2.debug(TAG, "after deleteOldestData, count=${queryByGeneratorId(generatorId).size}")
            }
        }
    }

    public fun updateEntities(entities: List<ShortTermLabel>) {
        // saveInTx inserts rows that have no key and updates rows that have one, unlike the
        // OpenLabel counterpart, which only updates.
        mDaoSession?.shortTermLabelDao?.saveInTx(entities)
    }

    public fun queryByGeneratorId(generatorId: Int): List<ShortTermLabel> {
        val resultList = mDaoSession?.shortTermLabelDao?.queryBuilder()?.where(ShortTermLabelDao.Properties.MGeneratorId.eq(generatorId))
            ?.list()
        return resultList ?: emptyList()
    }

    public fun queryByGeneratorIdAndTime(generatorId: Int, generateTime: Long): ShortTermLabel? {
        // Matches one exact generate timestamp; the ascending order and limit 1 only pick a single
        // row when several rows share that timestamp.
        val result =
            mDaoSession?.shortTermLabelDao?.queryBuilder()
                ?.where(
                    ShortTermLabelDao.Properties.MGenerateDate.eq(generateTime),
                    ShortTermLabelDao.Properties.MGeneratorId.eq(generatorId)
                )
                ?.orderAsc(ShortTermLabelDao.Properties.MGenerateDate)?.limit(1)?.list()
        if (result.isNullOrEmpty()) {
            return null
        }
        return result.first()
    }

    public fun queryByGeneratorIdAndTimeRange(
        generatorId: Int, startTime: Long, endTime: Long
    ): List<ShortTermLabel> {
        // Both bounds are inclusive, and results come back oldest first.
        val entityList =
            mDaoSession?.shortTermLabelDao?.queryBuilder()?.where(
                ShortTermLabelDao.Properties.MGenerateDate.ge(startTime),
                ShortTermLabelDao.Properties.MGenerateDate.le(endTime),
                ShortTermLabelDao.Properties.MGeneratorId.eq(generatorId)
            )?.orderAsc(ShortTermLabelDao.Properties.MGenerateDate)?.list()
        return entityList ?: emptyList()
    }

    public companion object {
        private const val TAG = "UserProfileTagPrefix_ShortTermLabelDaoOpe"
    }
}
