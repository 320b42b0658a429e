/*
 * Manages one appId's storage within the current process. On construction it opens a version-5
 * database holding eight track and balance entity tables, with write-ahead logging turned off.
 * This happens whether or not split-process mode is on. The track and balance DAOs are chosen
 * lazily: in split mode they operate directly on this database, and otherwise they are
 * implementations built from the context. Property order matters because the database initializer
 * reads the lazily computed name.
 */
package com.oplus.nearx.track.internal.storage.db

import com.heytap.baselib.database.TapDatabase
import com.heytap.baselib.database.DbConfig
import com.oplus.nearx.track.internal.common.content.TrackContext
import com.oplus.nearx.track.internal.storage.db.app.balance.dao.BalanceEventDao
import com.oplus.nearx.track.internal.storage.db.app.balance.dao.BalanceEventDaoImpl
import com.oplus.nearx.track.internal.storage.db.app.balance.dao.BalanceEventDaoProviderImpl
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceHashCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceRealtimeCompleteness
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashWifi
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventRealTime
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventWifi
import com.oplus.nearx.track.internal.utils.LogHelper
import com.oplus.nearx.track.internal.utils.ProcessUtil
import database2.DatabaseCallback
import k0.DatabaseCursor
import java.io.File
import rd.TrackDataContextDaoImpl
import rd.TrackDataDbDaoImpl
import rd.TrackEventDao

/**
 * app 级别的数据库管理类
 *
 * @Description: 存放 appid / app 内的数据
 *
 * 1、多个进程环境下需要每个进程都维护一个自己的数据库
 */
class TrackDbManager(private val appId: Long) {
    /**
     * Captured once per instance, so a later change to TrackContext.isSplitProcessDb does not
     * affect an existing manager.
     */
    private val splitProcessDb = TrackContext.isSplitProcessDb

    /**
     * This must stay declared above database, whose initializer calls loadDbName. If it were moved
     * below, the lazy would still be null during construction.
     */
    private val dbNameLazy = lazy {

        LogHelper.getLogger().debug("TrackDbManager", "dbName: ${ProcessUtil.isMainProcess()}, $splitProcessDb")

        // For appId 42 with base "track_sqlite", the main process or any process with split off
        // uses "track_sqlite_42". A non-main process with split on uses "track_sqlite_" plus its
        // safe process name plus "_42", so each process keeps its own file.
        if (ProcessUtil.isMainProcess() || !splitProcessDb) {
            baseDbName + "_" + appId
        } else {
            // 多进程环境下每个进程单独用自己的数据库
            baseDbName + "_" + ProcessUtil.getSafeProcessName() + "_" + appId
        }

    }

    /**
     * Created eagerly in the constructor, so each manager opens its database even when the DAOs
     * below use the non-split branch.
     */
    private val database = TapDatabase(
        TrackContext.getContext(), DbConfig(
            loadDbName(), 5,
            entityClasses, DowngradeCallback()
        )
    ).also {
        LogHelper.getLogger().debug("TrackDbManager", "tapDatabase create in threadId=${Thread.currentThread().id}")
        // Write-ahead logging is switched off on the open helper straight after creation.
        it.getOpenHelper().setWriteAheadLoggingEnabled(false)
    }

    /**
     * Resolved from the same lazily computed name, so it points at the file opened above. Only the
     * split-mode track DAO receives it.
     */
    private val databaseFile: File = TrackContext.getContext().getDatabasePath(loadDbName())

    /**
     * Built once on first getTrackEventDao call; Kotlin's default lazy makes the first creation
     * synchronized across threads.
     */
    private val trackDataDaoLazy: Lazy<TrackEventDao> = lazy {
        LogHelper.getLogger().debug("TrackDbManager", "appId=${appId},  trackDataDao isMainProcess=${ProcessUtil.isMainProcess()}")
        if (splitProcessDb) {
            TrackDataDbDaoImpl(appId, getDatabase(), databaseFile)

        } else {
            TrackDataContextDaoImpl(appId, TrackContext.getContext())

        }
    }

    /**
     * Same lazy pattern as the track DAO. Split mode uses the local database, and otherwise a
     * context-based provider implementation is used.
     */
    private val balanceDataDaoLazy: Lazy<BalanceEventDao> = lazy {
        LogHelper.getLogger().debug("TrackDbManager", "appId=${appId}, balanceDataDao isMainProcess=${ProcessUtil.isMainProcess()}")
        if (splitProcessDb) {
            //为多进程db返回BalanceEventDaoImpl实例
            BalanceEventDaoImpl(appId, getDatabase())
        } else {
            BalanceEventDaoProviderImpl(appId, TrackContext.getContext())
        }
    }

    /**
     * Returns the eagerly opened database in either mode.
     */
    fun getDatabase(): TapDatabase {
        return database
    }

    internal fun getTrackEventDao(): TrackEventDao {
        return loadTrackDataDao()

    }

    private fun loadTrackDataDao(): TrackEventDao {
        return trackDataDaoLazy.value
    }

    internal fun getBalanceEventDao(): BalanceEventDao {
        return loadBalanceDao()
    }

    private fun loadBalanceDao(): BalanceEventDao {
        return balanceDataDaoLazy.value
    }

    private fun loadDbName(): String {
        return dbNameLazy.value
    }

    companion object {
        /**
         * 全部的 Entity Class
         */
        private val entityClasses = arrayOf(
            TrackEventAllNet::class.java,
            TrackEventWifi::class.java,
            TrackEventRealTime::class.java,
            TrackEventHashWifi::class.java,
            TrackEventHashAllNet::class.java,
            BalanceCompleteness::class.java,
            BalanceRealtimeCompleteness::class.java,
            BalanceHashCompleteness::class.java
        )

        /**
         * The prefix is read once at class initialization and shared by every manager. The setter
         * is private, so only the companion can change it.
         */
        var baseDbName: String = TrackContext.dbNamePrefix + "track_sqlite"
            private set
    }

    /**
     * Declared inner, so each instance holds a reference to its manager. It only logs the old and
     * new versions.
     */
    inner class DowngradeCallback : DatabaseCallback() {
        override fun onEvent(db: DatabaseCursor?, oldVersion: Int, newVersion: Int) {
            LogHelper.getLogger().debug("TrackDbManager", "downgrade database from version $oldVersion to $newVersion")
        }
    }
}
