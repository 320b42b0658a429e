/*
 * Keeps per-event-time counts of created and uploaded events in three tables, one for each
 * upload-type group (realtime, hash, and all other types). Counts build up in an open row whose
 * sequence_id is 0. The query methods seal each open row by giving it a random UUID, then return
 * every sealed row, all inside one transaction. The two insert methods choose the entity class and
 * table from uploadType, then either insert a new open row or add to the counter of the open row
 * already there. removeBalance deletes rows matched by event time and sequence id, and
 * cleanOverdueBalance deletes rows older than an age limit measured from NTP-synced time.
 */
package com.oplus.nearx.track.internal.storage.db.app.balance.dao

import android.content.ContentValues
import app.query.QueryOptions
import com.heytap.baselib.database.ITapDatabase
import com.heytap.baselib.database.TapDatabase
import com.heytap.baselib.database.TransactionBlock
import com.oplus.nearx.track.internal.common.UploadType
import com.oplus.nearx.track.internal.common.ntp.NtpHelper
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceHashCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceRealtimeCompleteness
import com.oplus.nearx.track.internal.utils.LogHelper
import record.BalanceRecord
import java.util.UUID

/**
 * appId appears only in log messages. The database is used through the transaction handle in the
 * query and insert methods, and directly in cleanOverdueBalance and removeBalance.
 */
class BalanceEventDaoImpl(private val appId: Long, private val database: TapDatabase) : BalanceEventDao {

    companion object {
        private const val TAG = "TrackBalance"
    }

    /**
     * Sealing and reading share one transaction, so every row sealed in the first step is returned
     * by the second query. The list stays null unless the block reaches the assignment below.
     */
    override fun queryBalanceRCompleteness(): List<BalanceRealtimeCompleteness>? {
        var list: List<BalanceRealtimeCompleteness>? = null
        database.doTransaction(TransactionBlock {
            // rows without a sequence id get a fresh one before they are read
            val iterator = it.query(
                QueryOptions(selection = "sequence_id=0 OR sequence_id IS NULL"),
                BalanceRealtimeCompleteness::class.java
            )
            // Each update matches on event_time plus the open condition, not on the row's
            // identity. If two open rows share event_time 1000, the first update gives both the
            // same UUID, and the later update for the second row matches nothing.
            iterator?.forEach { realtimeCompleteness ->
                ContentValues().apply {
                    // A UUID string is never 0 or NULL, so the row now fits the sealed selection
                    // used below.
                    put("sequence_id", UUID.randomUUID().toString())
                    it.update(
                        this,
                        "event_time=${realtimeCompleteness.eventTime} AND (sequence_id=0 OR sequence_id IS NULL)",
                        BalanceRealtimeCompleteness::class.java
                    )
                }

            }
            // This runs after all the seals, so it returns the rows just sealed together with any
            // sealed earlier that have not been removed yet.
            list = it.query(
                QueryOptions(selection = "sequence_id!=0 AND sequence_id IS NOT NULL"),
                BalanceRealtimeCompleteness::class.java
            )
            return@TransactionBlock true
        })
        return list
    }

    /**
     * Same seal-then-read steps as the realtime query, applied to the hash table through
     * BalanceHashCompleteness.
     */
    override fun queryBalanceHashCompleteness(): List<BalanceHashCompleteness>? {
        var list: List<BalanceHashCompleteness>? = null
        database.doTransaction(TransactionBlock {
            val iterator = it.query(
                QueryOptions(selection = "sequence_id=0 OR sequence_id IS NULL"),
                BalanceHashCompleteness::class.java
            )
            iterator?.forEach { hashCompleteness ->
                ContentValues().apply {
                    put("sequence_id", UUID.randomUUID().toString())
                    it.update(
                        this,
                        "event_time=${hashCompleteness.eventTime} AND (sequence_id=0 OR sequence_id IS NULL)",
                        BalanceHashCompleteness::class.java
                    )
                }
            }
            list = it.query(
                QueryOptions(selection = "sequence_id!=0 AND sequence_id IS NOT NULL"),
                BalanceHashCompleteness::class.java
            )
            return@TransactionBlock true
        })
        return list
    }



    /**
     * Same seal-then-read steps, applied to the table for every other upload type through
     * BalanceCompleteness.
     */
    override fun queryBalanceCompleteness(): List<BalanceCompleteness>? {
        var list: List<BalanceCompleteness>? = null
        database.doTransaction(TransactionBlock {
            val iterator = it.query(
                QueryOptions(selection = "sequence_id=0 OR sequence_id IS NULL"),
                BalanceCompleteness::class.java
            )
            iterator?.forEach { completeness ->
                ContentValues().apply {
                    put("sequence_id", UUID.randomUUID().toString())
                    it.update(
                        this,
                        "event_time=${completeness.eventTime} AND (sequence_id=0 OR sequence_id IS NULL)",
                        BalanceCompleteness::class.java
                    )
                }
            }
            list = it.query(
                QueryOptions(selection = "sequence_id!=0 AND sequence_id IS NOT NULL"),
                BalanceCompleteness::class.java
            )
            return@TransactionBlock true
        })
        return list
    }

    /**
     * Example: the first call with eventTime=1000 and createNum=3 finds no open row and inserts
     * one with createNum 3. A second call with createNum=2 runs create_num=create_num+2, which
     * gives 5. After a query seals that row, the next call for 1000 starts a new open row.
     */
    override fun insertBalanceCreateCount(
        eventTime: Long,
        createNum: Long,
        uploadType: Int
    ) {
        database.doTransaction(TransactionBlock {
            // A failure is logged and not rethrown. The block still returns true below, so the
            // caller gets no sign of the failure.
            kotlin.runCatching {
                // Only sequence_id exactly 0 counts as open here, whereas the query methods also
                // treat NULL as open. An open row whose sequence_id is NULL is not found, so a
                // separate row is inserted.
                val queryOptions = QueryOptions(selection = "event_time=$eventTime AND sequence_id=0")
                val uploadCompletenessBeanListTemp = it.query(
                    queryOptions,
                    when (uploadType) {
                        UploadType.REALTIME.value() -> BalanceRealtimeCompleteness::class.java
                        UploadType.HASH.value() -> BalanceHashCompleteness::class.java
                        else -> BalanceCompleteness::class.java
                    }
                )
                if (uploadCompletenessBeanListTemp.isNullOrEmpty()) {
                    val uploadCompletenessBean = when (uploadType) {
                        // Only eventTime and createNum are passed, so the other fields of the new
                        // entity take their constructor defaults.
                        UploadType.REALTIME.value() -> BalanceRealtimeCompleteness(eventTime = eventTime, createNum = createNum)
                        UploadType.HASH.value() -> BalanceHashCompleteness(eventTime = eventTime, createNum = createNum)
                        else -> BalanceCompleteness(eventTime = eventTime, createNum = createNum)
                    }
                    // With this insert type, a conflicting row is skipped instead of raising an
                    // error.
                    it.insert(
                        listOf<Any>(uploadCompletenessBean),
                        ITapDatabase.InsertType.TYPE_INSERT_IGNORE_ON_CONFLICT
                    )
                    LogHelper.getLogger().info(
                        TAG,
                        "appId=[$appId] uploadType=$uploadType insert [eventTime:$eventTime, createNum:$createNum]"
                    )
                } else {
                    // The table names here must stay paired with the entity classes chosen above.
                    // Otherwise the existence check and the increment would touch different
                    // tables.
                    when (uploadType) {
                        UploadType.REALTIME.value() -> it.execSql(
                            "UPDATE balance_realtime_completeness SET create_num=create_num+$createNum WHERE event_time=$eventTime AND sequence_id=0"
                        )

                        UploadType.HASH.value() -> it.execSql(
                            "UPDATE balance_hash_completeness SET create_num=create_num+$createNum WHERE event_time=$eventTime AND sequence_id=0"
                        )

                        else -> it.execSql(
                            "UPDATE balance_completeness SET create_num=create_num+$createNum WHERE event_time=$eventTime AND sequence_id=0"
                        )
                    }
                    LogHelper.getLogger().info(
                        TAG,
                        "appId=[$appId] uploadType=$uploadType update [eventTime:$eventTime, createNum:$createNum]"
                    )
                }
            }.onFailure { t: Throwable ->
                LogHelper.getLogger().error(
                    TAG,
                    "appId=[$appId] uploadType=$uploadType insertCreateCompletenessBeanList exception:$t"
                )
            }
            // The transaction block returns true whether or not the work inside runCatching
            // succeeded.
            true
        })
    }

    /**
     * Mirrors insertBalanceCreateCount but adds to upload_num. Example: uploads of 4 and then 6
     * for one event time leave upload_num at 10 in the open row.
     */
    override fun insertBalanceUploadCount(
        eventTime: Long,
        uploadNum: Long,
        uploadType: Int
    ) {
        // The lookup and the increment share this transaction, so the existence check and the
        // write run as one unit.
        database.doTransaction(TransactionBlock {
            kotlin.runCatching {
                val queryOptions = QueryOptions(selection = "event_time=$eventTime AND sequence_id=0")
                val uploadCompletenessBeanListTemp = it.query(
                    queryOptions,
                    when (uploadType) {
                        UploadType.REALTIME.value() -> BalanceRealtimeCompleteness::class.java
                        UploadType.HASH.value() -> BalanceHashCompleteness::class.java
                        else -> BalanceCompleteness::class.java
                    }
                )
                if (uploadCompletenessBeanListTemp.isNullOrEmpty()) {
                    val uploadCompletenessBean = when (uploadType) {
                        UploadType.REALTIME.value() -> BalanceRealtimeCompleteness(eventTime = eventTime, uploadNum = uploadNum)
                        UploadType.HASH.value() -> BalanceHashCompleteness(eventTime = eventTime, uploadNum = uploadNum)
                        else -> BalanceCompleteness(eventTime = eventTime, uploadNum = uploadNum)
                    }
                    it.insert(
                        listOf<Any>(uploadCompletenessBean),
                        ITapDatabase.InsertType.TYPE_INSERT_IGNORE_ON_CONFLICT
                    )
                    LogHelper.getLogger().info(
                        TAG,
                        "appId=[$appId] uploadType=$uploadType insert [eventTime:$eventTime, uploadNum:$uploadNum]"
                    )
                } else {
                    // The same table pairing as in insertBalanceCreateCount applies. Any other
                    // uploadType updates balance_completeness.
                    when (uploadType) {
                        UploadType.REALTIME.value() -> it.execSql(
                            "UPDATE balance_realtime_completeness SET upload_num=upload_num+$uploadNum WHERE event_time=$eventTime AND sequence_id=0"
                        )

                        UploadType.HASH.value() -> it.execSql(
                            "UPDATE balance_hash_completeness SET upload_num=upload_num+$uploadNum WHERE event_time=$eventTime AND sequence_id=0"
                        )

                        else -> it.execSql(
                            "UPDATE balance_completeness SET upload_num=upload_num+$uploadNum WHERE event_time=$eventTime AND sequence_id=0"
                        )
                    }
                    LogHelper.getLogger().info(
                        TAG, "appId=[$appId] uploadType=$uploadType update [eventTime:$eventTime, uploadNum:$uploadNum]"
                    )
                }
            }.onFailure { t: Throwable ->
                LogHelper.getLogger().error(
                    TAG,
                    "appId=[$appId] uploadType=$uploadType insertUploadCompletenessBeanList exception:$t"
                )
            }
            true
        })
    }

    /**
     * The work runs in the NtpHelper.syncTime callback with the time that callback supplies. It
     * runs outside any transaction, so each table's delete takes effect on its own.
     */
    override fun cleanOverdueBalance() {
        NtpHelper.syncTime { nowTime: Long, _: Int ->
            LogHelper.getLogger().info(TAG, "appId=[$appId] start clean overdue balance data...")
            kotlin.runCatching {
                // data older than seven days is dropped
                val longAgo = nowTime - 604800000
                // All three deletes share one runCatching. If the first delete throws, the two
                // tables after it are not cleaned on this run.
                database.execSql("DELETE FROM balance_completeness WHERE event_time<$longAgo")
                database.execSql("DELETE FROM balance_realtime_completeness WHERE event_time<$longAgo")
                database.execSql("DELETE FROM balance_hash_completeness WHERE event_time<$longAgo")
                LogHelper.getLogger().info(TAG, "appId=[$appId] clean overdue balance data success")
            }.onFailure { t: Throwable ->
                LogHelper.getLogger().error(
                    TAG,
                    "appId=[$appId] clean overdue balance data exception:$t"
                )
            }
        }
    }

    /**
     * A null or empty list deletes nothing, and the success line below is still logged. Each
     * record is handled in its own runCatching, so one failed delete is logged and the loop
     * continues.
     */
    override fun removeBalance(list: List<BalanceRecord>?) {
        list?.forEach {
            kotlin.runCatching {
                // The table comes from the record's runtime class. sequenceId is quoted as text,
                // while eventTime is inserted as a bare number.
                database.delete(
                    "event_time=${it.eventTime} AND sequence_id=\'${it.sequenceId}\'",
                    it.javaClass
                )
            }.onFailure { t: Throwable ->
                LogHelper.getLogger().error(
                    TAG,
                    "appId=[$appId] remove exception:$t"
                )
            }
        }
        // This log line is written after the loop in every case, whatever the outcome of the
        // individual deletes.
        LogHelper.getLogger().info(TAG, "appId=[$appId] remove success")
    }
}
