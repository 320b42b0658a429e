package com.oplus.elvivia.pcshare.core.userprofile.dataengine.data.dao

import android.content.Context
import com.oplus.elvivia.pcshare.core.userprofile.dataengine.data.manager.DbManager
import com.oplus.elvivia.pcshare.core.userprofile.dataengine.greendao.OpenLabelDao
import app.label2.OpenLabel
import kotlin.collections.m_2
import session.DaoSession

/**
 * Every query goes through a lazily built session; if DbManager yields no session, writes do
 * nothing and reads return empty or null.
 */
public class OpenLabelDaoOpe(public val context: Context) {
    private val daoSession: DaoSession? by lazy {
        DbManager.forContext(context)?.getDaoSession(context, 2)
    }

    public fun insertOrReplace(eventList: List<OpenLabel>?) {
        daoSession?.openLabelDao?.h(eventList)
    }

    public fun updateEntities(entities: List<OpenLabel>) {
        daoSession?.openLabelDao?.v(entities)
    }

    public fun queryByKeyIds(keyIds: Set<Int>): List<OpenLabel> {
        // An empty key set means no filter: every stored label is returned, not none.
        if (keyIds.isEmpty()) {
            return daoSession?.openLabelDao?.y() ?: emptyList()
        }
        val query = daoSession?.openLabelDao?.E() ?: return emptyList()
        val resultList = query.o(OpenLabelDao.Properties.MOpenId.c(keyIds))?.n(OpenLabelDao.Properties.MGenerateDate)
            ?.k() ?: return emptyList()
        // Records open ids already kept; add returns false for a repeat, so the filter drops it.
        val set = HashSet<Int>()
        // keeps only the first label of each open id
        return m_2.d0(resultList).filter { openLabel ->
            set.add(openLabel.openId)
        }
    }

    public fun queryLatestByOpenId(openId: Int): OpenLabel? {
        val result = daoSession?.openLabelDao?.E()?.o(OpenLabelDao.Properties.MOpenId.a(openId))
            ?.n(OpenLabelDao.Properties.MGenerateDate)?.j(1)?.k()
        // Covers both a missing session and no matching row.
        if (result.isNullOrEmpty()) {
            return null
        }
        return m_2.g0(result)
    }
}
