/*
 * Stand-in for the NearX track SDK's balance table of timed and other events.
 */
package com.oplus.nearx.track.internal.storage.db.app.balance.entity

import androidx.annotation.Keep
import com.heytap.baselib.database.annotation.DbEntity
import com.heytap.baselib.database.annotation.DbFiled
import record.BalanceRecord

@DbEntity(tableName = "balance_completeness", addedVersion = 1)
@Keep
data class BalanceCompleteness(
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
        return """"$eventTime":{"createNum":$createNum, "uploadNum":$uploadNum, "sequence_id":"$sequenceId"}"""
    }
}
