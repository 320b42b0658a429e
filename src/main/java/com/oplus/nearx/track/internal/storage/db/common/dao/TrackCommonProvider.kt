/*
 * Serves the common track data to other processes only through the ContentProvider call method;
 * the table-style methods do nothing. call dispatches on the method name to a handler that unpacks
 * the extras, decodes the JSON into entities and hands them to the DAO from TrackCommonDbManager.
 * Query handlers pack their result back into a bundle, and save handlers return null. Any
 * exception thrown while handling a request becomes a null result.
 */
package com.oplus.nearx.track.internal.storage.db.common.dao

import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import com.oplus.nearx.track.internal.storage.db.TrackCommonDbManager
import com.oplus.nearx.track.internal.storage.db.common.entity.AppConfig
import com.oplus.nearx.track.internal.storage.db.common.entity.AppIds
import com.oplus.nearx.track.internal.utils.getLogger
import extensions.readLong
import extensions.readString
import org.json.JSONException
import provider.TrackInitProvider

/**
 * @Description 通过call方法跨进程读写公共数据的ContentProvider
 */
internal class TrackCommonProvider : TrackInitProvider() {
    /**
     * Fetched lazily on the first request, so getting the DAO waits until a call arrives.
     */
    private val commonDao: TrackCommonDao by lazy { TrackCommonDbManager.getDao() }

    /**
     * An unknown method name gives null, the same as an error or an empty result.
     */
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? =
        try {
            when (method) {
                "queryAppIds" -> queryAppIds()
                "saveAppConfig" -> saveAppConfig(extras)
                "saveAppIds" -> saveAppIds(extras)
                "queryAppConfig" -> queryAppConfig(extras)
                "saveCustomHead" -> saveCustomHead(extras)
                else -> null
            }
        } catch (t: Throwable) {
            null
        }

    /**
     * Declared for Java callers; any exception this throws is caught in call.
     */
    @Throws(JSONException::class)
    private fun queryAppConfig(extras: Bundle?): Bundle? {
        return extras?.let {
            val appId = extras.readLong("appId")
            getLogger().log(TAG, "queryAppConfig: appId=$appId")
            val appConfig = commonDao.queryAppConfig(appId)
            appConfig?.let {
                // The proxy's queryAppConfig reads this JSON string back under the appConfig key.
                val appConfigJson = AppConfig.toJson(appConfig).toString()
                getLogger().log(TAG, "queryAppConfig: result=$appConfigJson")
                val resultBundle = Bundle()
                resultBundle.putString("appConfig", appConfigJson)
                resultBundle
            }
        }
    }

    private fun queryAppIds(): Bundle? =
        commonDao.queryAppIds()?.let {
            getLogger().log(TAG, "queryAppIds: result=$it")
            val resultBundle = Bundle()
            // Bundle holds primitive arrays, so the boxed array is unboxed; e.g. [3, 9] is sent as
            // long[]{3, 9}.
            resultBundle.putLongArray("appIdsArray", it.toLongArray())
            resultBundle
        }

    private fun saveAppConfig(extras: Bundle?): Bundle? {
        return extras?.let {
            val appConfigJson = extras.readString("appConfig")

            appConfigJson?.let {
                getLogger().log(TAG, "saveAppConfig: appConfigJson=$appConfigJson")

                AppConfig.fromJson(appConfigJson)?.run {
                    commonDao.saveAppConfig(this)
                }
                // Returns from the whole function; a missing appConfig key, or JSON that fromJson
                // turns into null, also ends in null.
                return null
            }
        }
    }

    private fun saveAppIds(extras: Bundle?): Bundle? {
        return extras?.let {
            val appIdsJson = extras.readString("appIds")
            appIdsJson?.let {
                getLogger().log(TAG, "saveAppIds: appIdsJson=$appIdsJson")
                AppIds.fromJson(appIdsJson)?.run {
                    commonDao.saveAppIds(this)
                }
                // Saves send no reply, and the proxy ignores the result of its save calls.
                return null
            }
        }
    }

    private fun saveCustomHead(extras: Bundle?): Bundle? {
        return extras?.let {
            val appConfigJson = extras.readString("appConfig")
            appConfigJson?.let {
                getLogger().log(TAG, "saveCustomHead: appConfigJson=$appConfigJson")
                AppConfig.fromJson(appConfigJson)?.run {
                    commonDao.saveCustomHead(this)
                }
            }
            // Reached whether or not the appConfig key exists, so this handler answers null
            // whenever extras are present.
            return null
        }
    }

    /**
     * Data moves only through call, so the standard operations change nothing and report zero rows
     * or null.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = 0

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? = null

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int = 0

    companion object {
        private const val TAG = "TrackCommonProvider"
    }
}
