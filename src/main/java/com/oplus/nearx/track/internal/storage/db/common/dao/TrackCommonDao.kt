/*
 * Declares the storage for tracked app ids and per-app config; the common provider implements it
 * with direct database access, and other processes use a proxy.
 */
package com.oplus.nearx.track.internal.storage.db.common.dao

import com.oplus.nearx.track.internal.storage.db.common.entity.AppConfig
import com.oplus.nearx.track.internal.storage.db.common.entity.AppIds

/**
 * @Description 提供给TrackCommonProvider用的数据库
 * 可以跨进程、独立进程接口
 *
 */
interface TrackCommonDao {
    fun saveAppIds(appIds: AppIds)

    fun queryAppIds(): Array<Long>?

    fun saveAppConfig(appConfig: AppConfig)

    fun saveCustomHead(appConfig: AppConfig)

    fun queryAppConfig(appId: Long): AppConfig?
}
