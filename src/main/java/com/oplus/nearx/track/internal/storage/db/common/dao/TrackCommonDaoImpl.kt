/*
 * Reads and writes app-id rows and per-app config rows in a TapDatabase. Each save first queries
 * by app_id, then updates the existing row or inserts a new one. One shared lock serializes every
 * query-then-write sequence, so two concurrent callers cannot both miss a row and insert it. Saved
 * app ids are also kept in an in-memory set. queryAppIds serves that set first and falls back to a
 * full table read only while the set is empty.
 */
package com.oplus.nearx.track.internal.storage.db.common.dao

import android.content.ContentValues
import com.heytap.baselib.database.ITapDatabase
import com.heytap.baselib.database.TapDatabase
import com.oplus.nearx.track.internal.storage.db.common.entity.AppConfig
import com.oplus.nearx.track.internal.storage.db.common.entity.AppIds
import app.query.QueryOptions
import java.util.concurrent.CopyOnWriteArraySet

internal class TrackCommonDaoImpl(private val database: TapDatabase) : TrackCommonDao {

    /**
     * Guards every database sequence in this class; the fast path of queryAppIds reads the cache
     * outside it.
     */
    private val lock = Any()

    /**
     * Filled only by saveAppIds and never from a database read, so in a new process it stays empty
     * until the first save.
     */
    private val appIdsCache by lazy { CopyOnWriteArraySet<Long>() }

    override fun saveAppIds(appIds: AppIds) {
        synchronized(lock) {
            val appIdsQueryOptions = QueryOptions(selection = "app_id=${appIds.appId}")

            val queryResult = database.query(appIdsQueryOptions, AppIds::class.java)

            // An existing row keeps its create time and only update_time is refreshed, so saving
            // id 7 twice leaves one row whose create time is from the first save.
            if (!queryResult.isNullOrEmpty()) {
                val updateOptions = ContentValues().apply {
                    put("update_time", System.currentTimeMillis())
                }
                database.update(updateOptions, "app_id=${appIds.appId}", AppIds::class.java)
            } else {
                // A new row gets equal create and update times, e.g. both T when first saved at
                // time T.
                appIds.createTime = System.currentTimeMillis()
                appIds.updateTime = appIds.createTime
                database.insert(listOf(appIds), ITapDatabase.InsertType.TYPE_INSERT_IGNORE_ON_CONFLICT)
            }
            // Added in both branches, so the cache holds every id saved through this instance.
            appIdsCache.add(appIds.appId)
        }
    }

    override fun queryAppIds(): Array<Long>? {
        return when {
            // Once any id is cached, the cache is returned instead of the table, so ids present
            // only in the database are not included.
            appIdsCache.isNotEmpty() -> appIdsCache.toTypedArray()
            else ->
                synchronized(lock) {
                    val queryOptions = QueryOptions()
                    val appIdsList = database.query(queryOptions, AppIds::class.java)
                    // Gives null if the query returns null; an empty table yields an empty array.
                    appIdsList?.map { it.appId }?.toTypedArray()
                }
        }
    }

    override fun saveAppConfig(appConfig: AppConfig) {
        synchronized(lock) {
            val appConfigQueryOptions = QueryOptions(selection = "app_id=${appConfig.appId}")
            val queryResult = database.query(appConfigQueryOptions, AppConfig::class.java)
            if (!queryResult.isNullOrEmpty()) {
                val updateOptions = ContentValues().apply {
                    // A blank custom head is skipped so it does not overwrite a stored one, while
                    // channel is always overwritten.
                    if (appConfig.customHead.isNotBlank()) {
                        put("custom_head", appConfig.customHead)
                    }
                    put("channel", appConfig.channel)
                }
                database.update(updateOptions, "app_id=${appConfig.appId}", AppConfig::class.java)
            } else {
                database.insert(listOf(appConfig), ITapDatabase.InsertType.TYPE_INSERT_IGNORE_ON_CONFLICT)
            }
        }
    }

    override fun saveCustomHead(appConfig: AppConfig) {
        synchronized(lock) {
            val appConfigQueryOptions = QueryOptions(selection = "app_id=${appConfig.appId}")
            val queryResult = database.query(appConfigQueryOptions, AppConfig::class.java)
            if (!queryResult.isNullOrEmpty()) {
                val updateOptions = ContentValues().apply {
                    // Unlike saveAppConfig, this writes custom_head even when it is blank and
                    // leaves channel unchanged.
                    put("custom_head", appConfig.customHead)
                }
                database.update(updateOptions, "app_id=${appConfig.appId}", AppConfig::class.java)
            } else {
                database.insert(listOf(appConfig), ITapDatabase.InsertType.TYPE_INSERT_IGNORE_ON_CONFLICT)
            }
        }
    }

    override fun queryAppConfig(appId: Long): AppConfig? {
        synchronized(lock) {
            val queryOptions = QueryOptions(selection = "app_id=$appId")

            val appConfigList = database.query(queryOptions, AppConfig::class.java)
            if (appConfigList != null && appConfigList.isNotEmpty()) {
                // Only the first matching row is returned.
                return appConfigList[0]
            }
            return null
        }
    }
}
