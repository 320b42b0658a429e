/*
 * Reads and writes ODinLabelV2 rows through a greenDAO session that DbManager supplies on first
 * use. If the manager or the session is null, each method does nothing or returns null or an empty
 * list. The keyed queries sort by update time, newest first.
 */
package com.oplus.elvivia.pcshare.core.userprofile.dataengine.data.dao

import android.content.Context
import session.DaoSession
import com.oplus.elvivia.pcshare.core.userprofile.dataengine.data.manager.DbManager
import com.oplus.deepthinker.basic.datarepo.dataengine.greendao.ODinLabelV2Dao
import com.oplus.deepthinker.basic.datarepo.dataengine.entity.ODinLabelV2

class ODinLabelDaoOpe(val context: Context) {

    /**
     * The session is requested with the argument 2, and lazy runs this lookup only once, so a null
     * result stays null for this object.
     */
    private val daoSession: DaoSession? by lazy {
        val dbManager = DbManager.getInstance(context)
        dbManager?.getDaoSession(context, 2)
    }

    fun saveEntities(entities: List<ODinLabelV2>) {
        val dao = daoSession?.getODinLabelV2Dao()
        // Writes all entities in one transaction, and rows whose key already exists are replaced.
        dao?.insertOrReplaceInTx(entities)
    }

    fun queryLatestByKeyId(keyId: String): ODinLabelV2? {
        val labels = daoSession?.getODinLabelV2Dao()
            ?.queryBuilder()
            ?.where(ODinLabelV2Dao.Properties.MKeyId.eq(keyId))
            ?.orderDesc(ODinLabelV2Dao.Properties.MUpdateTimeMills)
            ?.limit(1)
            ?.list()
        if(labels.isNullOrEmpty()){
            return null
        }
        return labels.first()
    }

    /**
     * keyIds 为空时返回全部标签；否则按 keyId 查询，并按 mLabel 去重（保留第一次出现）
     */
    fun queryLabelsByKeyIds(keyIds: Set<String>): List<ODinLabelV2> {
        val dao = daoSession?.getODinLabelV2Dao()
            ?:return emptyList()
        if(keyIds.isEmpty()){
            // This branch neither orders nor removes duplicate rows.
            return dao.loadAll() ?: emptyList()
        }
        // Because rows come newest first, distinctBy keeps the latest row for each keyId. For
        // example, two rows for key A updated at 5 and 9 leave only the row at 9.
        return dao.queryBuilder()
            ?.where(ODinLabelV2Dao.Properties.MKeyId.`in`(keyIds))
            ?.orderDesc(ODinLabelV2Dao.Properties.MUpdateTimeMills)
            ?.list()?.toList()?.distinctBy { it.keyId } ?: emptyList()
    }
}
