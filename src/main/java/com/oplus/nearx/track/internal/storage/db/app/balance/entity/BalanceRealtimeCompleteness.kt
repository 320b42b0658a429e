/*
 * Same record shape as the hash entity but mapped to balance_realtime_completeness, whose DbEntity
 * annotation gives addedVersion 2; defaults are zero counts and sequence id "0".
 */
package com.oplus.nearx.track.internal.storage.db.app.balance.entity

import androidx.annotation.Keep
import com.heytap.baselib.database.annotation.DbEntity
import com.heytap.baselib.database.annotation.DbFiled
import record.BalanceRecord

/**
 * 实时数据均衡
 */
@DbEntity(
		tableName = "balance_realtime_completeness",
		addedVersion = 2
)
@Keep
data class BalanceRealtimeCompleteness constructor(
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
		// Output is keyed by eventTime and has no outer braces, so it becomes valid JSON only once
		// wrapped inside an enclosing object.
		return """"$eventTime":{"createNum":$createNum, "uploadNum":$uploadNum, "sequence_id":"$sequenceId"}"""
	}
}
