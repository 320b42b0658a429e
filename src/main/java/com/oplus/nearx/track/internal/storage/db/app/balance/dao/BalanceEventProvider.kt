/*
 * Provider side of the balance bridge: call() reads appId from the extras and dispatches on the
 * method name to a private handler. Each handler invokes the balance DAO from the database manager
 * of TrackApi.getInstance(appId). Arguments are unpacked from the Bundle, query results are
 * serialised to JSON string lists under a per-query key, and write operations return null. Any
 * Throwable from a handler becomes a null reply, so callers cannot tell an error from an empty
 * result.
 */
package com.oplus.nearx.track.internal.storage.db.app.balance.dao

import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceCompleteness
import com.oplus.nearx.track.internal.utils.BalanceJsonBuilder
import extensions.readInt
import extensions.readLong
import extensions.readStringArrayList
import provider.TrackInitProvider

internal class BalanceEventProvider : TrackInitProvider() {

    private fun cleanOverdueBalance(appId: Long, bundle: Bundle): Bundle? {
        // The request Bundle carries only appId, which call() has already consumed, so nothing
        // else is read here.
        TrackApi.getInstance(appId).getDatabaseManager().getBalanceEventDao().cleanOverdueBalance()
        return null
    }

    private fun insertBalanceCreateCount(appId: Long, bundle: Bundle): Bundle? {
        // These keys must match what BalanceEventDaoProviderImpl puts into the Bundle.
        val eventTime : Long = bundle.readLong("eventTime")
        val num: Long = bundle.readLong("num")
        val uploadType = bundle.readInt("uploadType")

        TrackApi.getInstance(appId).getDatabaseManager().getBalanceEventDao()
            .insertBalanceCreateCount(eventTime, num, uploadType)
        return null
    }

    private fun insertBalanceUploadCount(appId: Long, bundle: Bundle): Bundle? {
        val eventTime : Long = bundle.readLong("eventTime")
        val num: Long = bundle.readLong("num")
        val uploadType = bundle.readInt("uploadType")

        TrackApi.getInstance(appId).getDatabaseManager().getBalanceEventDao()
            .insertBalanceUploadCount(eventTime, num, uploadType)
        return null
    }

    /**
     * A null DAO result yields a null reply. An empty list still yields a Bundle holding an empty
     * string list, which the client also reports as null.
     */
    private fun queryBalanceCompleteness(appId: Long, bundle: Bundle): Bundle? {
        val queryBalanceCompleteness =
            TrackApi.getInstance(appId).getDatabaseManager().getBalanceEventDao().queryBalanceCompleteness()
        queryBalanceCompleteness?.let {
            val result = ArrayList<String>()
            it.forEach { completeness ->
                result.add(BalanceJsonBuilder.toJson(completeness).toString())
            }
            val data = Bundle()
            data.putStringArrayList("queryBalanceCompletenessData", result)
            return data
        }
        return null
    }

    private fun queryBalanceHashCompleteness(appId: Long, bundle: Bundle): Bundle? {
        val queryBalanceCompleteness =
            TrackApi.getInstance(appId).getDatabaseManager().getBalanceEventDao().queryBalanceHashCompleteness()
        queryBalanceCompleteness?.let {
            val result = ArrayList<String>()
            it.forEach { completeness ->
                result.add(BalanceJsonBuilder.toJson(completeness).toString())
            }
            val data = Bundle()
            data.putStringArrayList("queryBalanceHashCompletenessData", result)
            return data
        }
        return null
    }

    /**
     * Serialises results the same way as queryBalanceCompleteness, but writes the list under
     * queryBalanceRCompletenessData, the key the client reads.
     */
    private fun queryBalanceRCompleteness(appId: Long, bundle: Bundle): Bundle? {
        val queryBalanceCompleteness =
            TrackApi.getInstance(appId).getDatabaseManager().getBalanceEventDao().queryBalanceRCompleteness()
        queryBalanceCompleteness?.let {
            val result = ArrayList<String>()
            it.forEach { completeness ->
                result.add(BalanceJsonBuilder.toJson(completeness).toString())
            }
            val data = Bundle()
            data.putStringArrayList("queryBalanceRCompletenessData", result)
            return data
        }
        return null
    }

    private fun removeBalance(appId: Long, bundle: Bundle): Bundle? {
        // When the key is absent, nothing is removed. JSON strings that parseBalanceCompleteness
        // rejects are skipped, so 4 strings with 1 bad one pass 3 entries to removeBalance.
        val list = bundle.readStringArrayList("balanceList")
        list?.let {
            val result: ArrayList<BalanceCompleteness> = ArrayList()
            list.forEach { json ->
                val completeness = BalanceJsonBuilder.parseBalanceCompleteness(json)

                if (completeness != null) {
                    result.add(completeness)
                }
            }
            TrackApi.getInstance(appId).getDatabaseManager().getBalanceEventDao().removeBalance(result)
        }
        return null
    }

    /**
     * Only requests with extras and a non-zero appId reach a handler. Missing extras, a zero appId
     * or an unknown method name all give null.
     */
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        extras?.let {
            val appId: Long = extras.readLong("appId")

            if (appId != 0L) {
                // Exceptions from TrackApi or the DAO are swallowed here and reported as a null
                // reply.
                return try {

                    when (method) {
                        "removeBalance" -> removeBalance(appId, it)
                        "cleanOverdueBalance" -> cleanOverdueBalance(appId, it)
                        "insertBalanceCreateCount" -> insertBalanceCreateCount(appId, it)
                        "insertBalanceUploadCount" -> insertBalanceUploadCount(appId, it)
                        "queryBalanceCompleteness" -> queryBalanceCompleteness(appId, it)
                        "queryBalanceHashCompleteness" -> queryBalanceHashCompleteness(appId, it)
                        "queryBalanceRCompleteness" -> queryBalanceRCompleteness(appId, it)
                        else -> null
                    }
                } catch (e: Throwable) {
                    null
                }
            }
        }

        return null
    }

    /**
     * Only call() carries data for this provider. The standard insert, query, update, delete and
     * getType entry points do nothing and return null or 0.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? = null

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int = 0

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = 0

    override fun getType(uri: Uri): String? = null

}
