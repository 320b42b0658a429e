/*
 * Client side of a cross-process bridge: each DAO operation becomes a ContentResolver.call on the
 * balance provider URI, with the method name as the call name and this instance's appId plus the
 * arguments packed in a Bundle. Records travel as JSON strings built by BalanceJsonBuilder, and
 * query replies come back as string lists that are parsed back into entities. Every method catches
 * Throwable and only logs it at debug level, so callers see a failure as a silent no-op or a null
 * result.
 */
package com.oplus.nearx.track.internal.storage.db.app.balance.dao

import android.content.Context
import android.os.Bundle
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceHashCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceRealtimeCompleteness
import com.oplus.nearx.track.internal.utils.BalanceJsonBuilder
import com.oplus.nearx.track.internal.utils.LogHelper
import extensions.readStringArrayList
import record.BalanceRecord
import uri.ProviderUri

/**
 * Forwards balance event operations to [BalanceEventProvider] through the content resolver.
 */
internal class BalanceEventDaoProviderImpl(
    private val appId: Long,
    private val context: Context
) : BalanceEventDao {

    companion object {
        private const val TAG = "Track.BalanceEventDaoProviderImpl"
    }

    /**
     * Each record is turned into a JSON string because the Bundle carries only a string list, and
     * the provider parses these back before deleting.
     */
    override fun removeBalance(list: List<BalanceRecord>?) {
        // Skips the cross-process call entirely when there is nothing to remove.
        if (list.isNullOrEmpty()) return

        try {
            val result: ArrayList<String> = ArrayList()
            list.forEach {
                result.add(BalanceJsonBuilder.toJson(it).toString())
            }

            context.contentResolver.call(
                ProviderUri.getBalanceUri(),
                "removeBalance",
                null,
                Bundle().apply {
                    putLong("appId", appId)
                    putStringArrayList("balanceList", result)
                }
            )
        } catch (e: Throwable) {
            // Errors are not rethrown, so a failed removal is lost apart from this log line.
            LogHelper.getLogger().debug(TAG, "appId=[$appId] removeBalance: error=$e")
        }
    }

    /**
     * Returns null when the call throws, the provider answers with no Bundle, or the string list
     * is absent or empty. Otherwise each string is parsed and unparseable ones are dropped, so 3
     * strings with 1 bad one give a 2-element list, and input that is all bad gives an empty
     * non-null list.
     */
    override fun queryBalanceHashCompleteness(): List<BalanceHashCompleteness>? {
        try {
            val data = context.contentResolver.call(
                ProviderUri.getBalanceUri(),
                "queryBalanceHashCompleteness",
                null,
                Bundle().apply {
                    putLong("appId", appId)
                }
            )
            val result = data?.let {
                // The key must match the one the provider writes its reply under.
                data.readStringArrayList("queryBalanceHashCompletenessData")
            }
            return if (result.isNullOrEmpty()) {
                null
            } else {
                val list = java.util.ArrayList<BalanceHashCompleteness>()

                result.forEach { data ->
                    BalanceJsonBuilder.parseBalanceHashCompleteness(data)?.let { it ->
                        list.add(it)
                    }
                }

                return list
            }
        } catch (e: Throwable) {
            LogHelper.getLogger().debug(
                TAG,
                "appId=[$appId] queryBalanceHashCompleteness: error=$e"
            )
        }

        return null
    }

    /**
     * Key names here must match those that BalanceEventProvider reads in insertBalanceUploadCount.
     */
    override fun insertBalanceUploadCount(eventTime: Long, num: Long, uploadType: Int) {
        try {
            context.contentResolver.call(
                ProviderUri.getBalanceUri(),
                "insertBalanceUploadCount",
                null,
                Bundle().apply {
                    putLong("appId", appId)
                    putLong("eventTime", eventTime)
                    putLong("num", num)
                    putInt("uploadType", uploadType)
                }
            )
        } catch (e: Throwable) {
            LogHelper.getLogger().debug(TAG, "appId=[$appId] insertBalanceUploadCount: error=$e")
        }
    }

    /**
     * Uses the same Bundle layout as insertBalanceUploadCount. Only the call name differs, and it
     * selects the create-count path on the provider.
     */
    override fun insertBalanceCreateCount(eventTime: Long, num: Long, uploadType: Int) {
        try {
            context.contentResolver.call(
                ProviderUri.getBalanceUri(),
                "insertBalanceCreateCount",
                null,
                Bundle().apply {
                    putLong("appId", appId)
                    putLong("eventTime", eventTime)
                    putLong("num", num)
                    putInt("uploadType", uploadType)
                }
            )
        } catch (e: Throwable) {
            LogHelper.getLogger().debug(TAG, "appId=[$appId] insertBalanceCreateCount: error=$e")
        }
    }

    /**
     * Sends only the appId, because the provider handler reads nothing else from the Bundle.
     */
    override fun cleanOverdueBalance() {
        try {
            context.contentResolver.call(
                ProviderUri.getBalanceUri(),
                "cleanOverdueBalance",
                null,
                Bundle().apply {
                    putLong("appId", appId)
                }
            )
        } catch (e: Throwable) {
            LogHelper.getLogger().debug(TAG, "appId=[$appId] cleanOverdueBalance: error=$e")
        }
    }

    /**
     * Follows the same null and parse-skipping rules as queryBalanceHashCompleteness, but reads
     * entries as realtime completeness under the queryBalanceRCompletenessData key.
     */
    override fun queryBalanceRCompleteness(): List<BalanceRealtimeCompleteness>? {
        try {
            val data = context.contentResolver.call(
                ProviderUri.getBalanceUri(),
                "queryBalanceRCompleteness",
                null,
                Bundle().apply {
                    putLong("appId", appId)
                }
            )

            val result = data?.let {
                data.readStringArrayList("queryBalanceRCompletenessData")
            }

            return if (result.isNullOrEmpty()) {
                null
            } else {
                val list = ArrayList<BalanceRealtimeCompleteness>()

                result.forEach { curData ->
                    BalanceJsonBuilder.parseBalanceRealtimeCompleteness(curData)?.let { it ->
                        list.add(it)
                    }
                }

                return list
            }
        } catch (e: Throwable) {
            LogHelper.getLogger().debug(
                TAG, "appId=[$appId] queryBalanceRCompleteness: error=$e"
            )
        }

        return null
    }

    /**
     * Handles the reply like the other queries, but parses each string as a BalanceCompleteness.
     */
    override fun queryBalanceCompleteness(): List<BalanceCompleteness>? {
        try {
            val data = context.contentResolver.call(
                ProviderUri.getBalanceUri(),
                "queryBalanceCompleteness",
                null,
                Bundle().apply {
                    putLong("appId", appId)
                }
            )

            val result = data?.let {
                data.readStringArrayList("queryBalanceCompletenessData")
            }

            // An empty reply list is reported as null, not as an empty list, as in the other
            // queries.
            return if (result.isNullOrEmpty()) {
                null
            } else {
                val list = ArrayList<BalanceCompleteness>()

                result.forEach { data ->
                    BalanceJsonBuilder.parseBalanceCompleteness(data)?.let { it ->
                        list.add(it)
                    }
                }

                return list
            }
        } catch (e: Throwable) {
            LogHelper.getLogger().debug(
                TAG, "appId=[$appId] queryBalanceCompleteness: error=$e"
            )
        }

        return null
    }
}
