/*
 * Looks up the current recommendation label for one channel through a lazily obtained greenDAO
 * session.
 */
package com.oplus.elvivia.pcshare.core.userprofile.dataengine.data.dao

import android.content.Context
import com.oplus.elvivia.pcshare.core.userprofile.dataengine.data.manager.DbManager
import com.oplus.elvivia.pcshare.core.userprofile.dataengine.greendao.ODinAppRecLabelDao
import session.DaoSession
import app.label2.ODinAppRecLabel

class ODinAppRecLabelDaoOpe(val context: Context) {

    private val daoSession: DaoSession? by lazy { DbManager.getInstance(context)?.getDaoSession(context, 2) }

    /**
     * A label counts as valid while its expiry lies strictly after currentTimestamp; among valid
     * labels, the one expiring last is returned, or null when none match or no session exists.
     */
    fun getValidLabel(channelId: Int, currentTimestamp: Long): ODinAppRecLabel? {
        return daoSession?.oDinAppRecLabelDao?.queryBuilder()
            ?.where(
                ODinAppRecLabelDao.Properties.MChannelId.eq(channelId),
                ODinAppRecLabelDao.Properties.MExpireAt.gt(currentTimestamp)
            )
            ?.orderDesc(ODinAppRecLabelDao.Properties.MExpireAt)
            ?.limit(1)
            ?.list()
            ?.takeIf { it.isNotEmpty() }
            ?.first()
    }
}
