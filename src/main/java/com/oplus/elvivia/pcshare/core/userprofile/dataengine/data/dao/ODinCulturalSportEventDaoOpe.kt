/*
 * Inserts and clears cultural and sport event records through a lazily obtained greenDAO session;
 * each call is skipped when no session is available.
 */
package com.oplus.elvivia.pcshare.core.userprofile.dataengine.data.dao

import android.content.Context
import com.oplus.elvivia.pcshare.core.userprofile.dataengine.data.manager.DbManager
import session.DaoSession
import app.label2.ODinCulturalSportEvent

class ODinCulturalSportEventDaoOpe(val context: Context) {

    private val daoSession: DaoSession? by lazy { DbManager.getInstance(context)?.getDaoSession(context, 2) }

    /**
     * All events are inserted inside a single transaction.
     */
    fun insertEntities(events: List<ODinCulturalSportEvent>) {
        daoSession?.oDinCulturalSportEventDao?.insertInTx(events)
    }

    fun deleteAll() {
        daoSession?.oDinCulturalSportEventDao?.deleteAll()
    }
}
