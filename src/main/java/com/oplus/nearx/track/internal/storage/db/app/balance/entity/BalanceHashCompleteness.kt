/*
 * Row of the balance_hash_completeness table, holding created and uploaded counts and a sequence
 * id for one event time; only the four DbFiled properties are marked as columns, not _id.
 */
package com.oplus.nearx.track.internal.storage.db.app.balance.entity

import androidx.annotation.Keep
import com.heytap.baselib.database.annotation.DbEntity
import com.heytap.baselib.database.annotation.DbFiled
import record.BalanceRecord

/**
 * @Description 哈希数据均衡
 */
@DbEntity(tableName = "balance_hash_completeness", addedVersion = 4)
@Keep
data class BalanceHashCompleteness constructor(
    override var _id: Long = 0,
    @DbFiled
    override val eventTime: Long = 0,
    @DbFiled
    override var createNum: Long = 0,
    @DbFiled
    override var uploadNum: Long = 0,
    @DbFiled
    override var sequenceId: String = "0"
) : BalanceRecord {

    override fun toString(): String {
        // Emits a keyed fragment, not a whole JSON object: eventTime 1000, counts 5 and 3 and id
        // "7" give "1000":{"createNum":5, "uploadNum":3, "sequence_id":"7"}.
        return """"$eventTime":{"createNum":$createNum, "uploadNum":$uploadNum, "sequence_id":"$sequenceId"}"""
    }
}
