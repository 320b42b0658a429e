/*
 * Implements the DAO for callers outside the provider's process by forwarding each call through
 * ContentResolver.call to the common provider URI. The method names and bundle keys must match the
 * ones the provider dispatches on and reads. Entities travel as JSON strings, and app ids come
 * back as a primitive long array. Every failure is logged and swallowed, so saves return silently
 * and queries return null.
 */
package com.oplus.nearx.track.internal.storage.db.common.dao

import android.content.Context
import android.os.Bundle
import com.oplus.nearx.track.internal.storage.db.common.entity.AppConfig
import com.oplus.nearx.track.internal.storage.db.common.entity.AppIds
import com.oplus.nearx.track.internal.utils.getLogger
import extensions.readLongArray
import extensions.readString
import uri.ProviderUris

internal class TrackCommonDaoRemoteProxy(private val context: Context) : TrackCommonDao {


    override fun saveAppIds(appIds: AppIds) {
        // The provider returns nothing for saves, so no result is read back.
        try {
            context.contentResolver.call(
                ProviderUris.commonUri,
                "saveAppIds",
                null,
                Bundle().apply {
                    putString("appIds", AppIds.toJson(appIds).toString())
                })
        } catch (t: Throwable) {
            getLogger().log(TAG_REMOTE_PROXY, "saveAppIds: error=$t")
        }

    }

    /**
     * Null means either that no data exists or that the call failed; callers cannot tell the two
     * apart.
     */
    override fun queryAppIds(): Array<Long>? {
        try {
            val bundle = context.contentResolver.call(
                ProviderUris.commonUri,
                "queryAppIds",
                null,
                null
            )
            bundle?.let {
                // The provider stores a primitive long array, which is boxed back into Array<Long>
                // here.
                return it.readLongArray("appIdsArray")?.toTypedArray()
            }
        } catch (t: Throwable) {
            getLogger().log(TAG_REMOTE_PROXY, "queryAppIds: error=$t")
        }
        return null
    }

    override fun saveAppConfig(appConfig: AppConfig) {
        try {
            context.contentResolver.call(
                ProviderUris.commonUri,
                "saveAppConfig",
                null,
                Bundle().apply {
                    putString("appConfig", AppConfig.toJson(appConfig).toString())
                })
        } catch (throwable: Throwable) {
            getLogger().log(TAG_REMOTE_PROXY, "saveAppConfig: error=$throwable")
        }
    }

    /**
     * Sends the whole config, but the provider's saveCustomHead writes only the custom head into
     * an existing row.
     */
    override fun saveCustomHead(appConfig: AppConfig) {
        try {
            context.contentResolver.call(
                ProviderUris.commonUri,
                "saveCustomHead",
                null,
                Bundle().apply {
                    putString("appConfig", AppConfig.toJson(appConfig).toString())
                })
        } catch (throwable: Throwable) {
            getLogger().log(TAG_REMOTE_PROXY, "saveCustomHead: error=$throwable")
        }
    }

    override fun queryAppConfig(appId: Long): AppConfig? {
        try {
            val bundle = context.contentResolver.call(
                ProviderUris.commonUri, "queryAppConfig", null,
                Bundle().apply {
                    putLong("appId", appId)
                }
            )
            bundle?.let {
                // A missing appConfig key, as when the provider finds no row for the id, falls
                // through to null.
                it.readString("appConfig")?.run {
                    return AppConfig.fromJson(this)
                }
            }
        } catch (t: Throwable) {
            getLogger().log(TAG_REMOTE_PROXY, "queryAppConfig: error=$t")
        }
        return null
    }

    companion object {
        private const val TAG_REMOTE_PROXY = "TrackCommonDaoRemoteProxy"
    }
}
