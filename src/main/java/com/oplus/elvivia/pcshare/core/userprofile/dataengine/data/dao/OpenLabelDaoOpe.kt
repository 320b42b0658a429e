/*
 * Wraps the OpenLabel greenDAO table with batch writes and reads by open id. Every method goes
 * through a lazily fetched DaoSession. When DbManager yields no session, writes do nothing and
 * reads return an empty list or null.
 */
package com.oplus.elvivia.pcshare.core.userprofile.dataengine.data.dao

import android.content.Context
import com.oplus.elvivia.pcshare.core.userprofile.dataengine.data.manager.DbManager
import com.oplus.elvivia.pcshare.core.userprofile.dataengine.greendao.OpenLabelDao
import app.label2.OpenLabel
import session.DaoSession

public class OpenLabelDaoOpe(public val context: Context) {
    /**
     * Lazy caches the first result, so a null session stays null for the lifetime of this
     * instance.
     */
    private val daoSession: DaoSession? by lazy {
        DbManager.getInstance(context)?.getDaoSession(context, 2)
    }

    public fun insertOrReplace(eventList: List<OpenLabel>?) {
        daoSession?.openLabelDao?.insertOrReplaceInTx(eventList)
    }

    public fun updateEntities(entities: List<OpenLabel>) {
        daoSession?.openLabelDao?.updateInTx(entities)
    }

    public fun queryByKeyIds(keyIds: Set<Int>): List<OpenLabel> {
        // With no ids given, the whole table is returned, including several labels per open id.
        if (keyIds.isEmpty()) {
            return daoSession?.openLabelDao?.loadAll() ?: emptyList()
        }
        val query = daoSession?.openLabelDao?.queryBuilder() ?: return emptyList()
        // Sorted newest first, so the dedup below keeps the most recent label of each open id.
        val resultList = query.where(OpenLabelDao.Properties.MOpenId.`in`(keyIds))?.orderDesc(OpenLabelDao.Properties.MGenerateDate)
            ?.list() ?: return emptyList()
        val set = HashSet<Int>()
        // keeps only the first label of each open id
        return resultList.toList().filter { openLabel ->
            set.add(openLabel.openId)
        }
    }

    public fun queryLatestByOpenId(openId: Int): OpenLabel? {
        val result = daoSession?.openLabelDao?.queryBuilder()?.where(OpenLabelDao.Properties.MOpenId.eq(openId))
            ?.orderDesc(OpenLabelDao.Properties.MGenerateDate)?.limit(1)?.list()
        if (result.isNullOrEmpty()) {
            return null
        }
        return result.first()
    }
}
