/*
 * Declares the balance-event storage operations: adding create and upload counts for an event time
 * and upload type, reading three kinds of completeness rows, removing records and clearing overdue
 * ones.
 */
package com.oplus.nearx.track.internal.storage.db.app.balance.dao

import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceHashCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceRealtimeCompleteness
import record.BalanceRecord

internal interface BalanceEventDao {

    fun cleanOverdueBalance()

    fun insertBalanceUploadCount(eventTime: Long, num: Long, uploadType: Int)

    fun insertBalanceCreateCount(eventTime: Long, num: Long, uploadType: Int)

    /**
     * Implementations may return null rather than an empty list.
     */
    fun queryBalanceRCompleteness(): List<BalanceRealtimeCompleteness>?

    fun queryBalanceHashCompleteness(): List<BalanceHashCompleteness>?

    fun queryBalanceCompleteness(): List<BalanceCompleteness>?

    fun removeBalance(list: List<BalanceRecord>?)

}
