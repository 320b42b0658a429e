/*
 * Holds one process-wide data-access object for data that several apps or appids share, built on
 * first use. The database name is fixed when the object first initializes: processes other than
 * the main one get their own name only when split-process databases are enabled. In split mode the
 * DAO works directly on a local database at version 1 with the AppConfig and AppIds tables.
 * Otherwise it is a remote proxy built from the context, and this object never opens the local
 * database.
 */
package com.oplus.nearx.track.internal.storage.db

import android.content.Context
import com.heytap.baselib.database.TapDatabase
import com.heytap.baselib.database.DbConfig
import com.oplus.nearx.track.internal.common.content.TrackContext
import com.oplus.nearx.track.internal.storage.db.common.dao.TrackCommonDao
import com.oplus.nearx.track.internal.storage.db.common.dao.TrackCommonDaoImpl
import com.oplus.nearx.track.internal.storage.db.common.dao.TrackCommonDaoRemoteProxy
import com.oplus.nearx.track.internal.storage.db.common.entity.AppConfig
import com.oplus.nearx.track.internal.storage.db.common.entity.AppIds
import com.oplus.nearx.track.internal.utils.LogHelper
import com.oplus.nearx.track.internal.utils.ProcessUtil
import database2.DatabaseCallback
import k0.DatabaseCursor

/**
 * 统一数据存储管理类
 *
 * @Description: 集合存放多个app/appid公用的/共享的数据
 *
 * 1、如果是多进程环境可以用于多进程间的数据共享
 */
object TrackCommonDbManager {
    /**
     * The prefix is read once, when the object is first initialized, so TrackContext.dbNamePrefix
     * must be set before anything touches this object.
     */
    private var baseDbName: String = TrackContext.dbNamePrefix + "track_sqlite_common"

    /**
     * With base name "track_sqlite_common", a non-main process with split enabled gets
     * "track_sqlite_common_" plus its safe process name. The main process, or any process when
     * split is off, keeps the base name.
     */
    private val dbName: String =
        if (ProcessUtil.isMainProcess() || !TrackContext.isSplitProcessDb) {
            baseDbName

        } else {
            baseDbName + "_" + ProcessUtil.getSafeProcessName()
        }

    /**
     * TrackContext.getContext() is only read on first use, so it must be set before the first getDao
     * call.
     */
    private val contextLazy: Lazy<Context> = lazy { TrackContext.getContext() }

    /**
     * Built only through getCommonDatabase, which only the split-mode DAO branch calls. In
     * non-split mode no local file is opened here.
     */
    private val commonDatabaseLazy: Lazy<TapDatabase> = lazy {
        TapDatabase(
            loadContext(), DbConfig(
                dbName, 1,
                arrayOf(AppConfig::class.java, AppIds::class.java), CommonDowngradeCallback()
            )
        ).also {
            LogHelper.getLogger().debug("TrackCommonDbManager", "tapDatabase create in threadId=${Thread.currentThread().id}")
        }
    }

    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls to getDao still create
     * exactly one DAO instance.
     */
    private val commonDaoLazy: Lazy<TrackCommonDao> = lazy {
        if (TrackContext.isSplitProcessDb) {
            TrackCommonDaoImpl(getCommonDatabase())
        } else {
            TrackCommonDaoRemoteProxy(loadContext())
        }

    }

    private fun getCommonDatabase(): TapDatabase {
        return commonDatabaseLazy.value
    }

    private fun loadContext(): Context {
        return contextLazy.value
    }

    private fun loadDao(): TrackCommonDao {
        return commonDaoLazy.value
    }

    fun getDao(): TrackCommonDao {
        return loadDao()

    }

    class CommonDowngradeCallback : DatabaseCallback() {

        /**
         * Only logs the version pair; no schema work is done here.
         */
        override fun onEvent(db: DatabaseCursor?, oldVersion: Int, newVersion: Int) {
            LogHelper.getLogger().debug(
                "TrackCommonDbManager",
                "downgrade database from version " + oldVersion + " to " + newVersion
            )
        }
    }


}
