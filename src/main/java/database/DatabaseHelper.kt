/*
 * Returns a raw cursor over stored events whose types are in the given set and whose times fall
 * between startTime and endTime, through one lazily created shared instance. A bad range or a
 * missing context gives null, and no read happens.
 */
package database

import android.database.Cursor
import com.oplus.deepthinker.ability.ai.intentdecision.manager.ContextHolder
import com.oplus.elvivia.internal.api.data.proto.ProtoDatabaseStore
import com.oplus.elvivia.internal.api.utils.OplusLog

class DatabaseHelper private constructor() {
    companion object {
        private const val TAG = "DatabaseHelper"

        @Volatile
        private var instance: DatabaseHelper? = null

        fun getInstance(): DatabaseHelper {
            return instance ?: synchronized(this) {
                instance ?: DatabaseHelper().also { instance = it }
            }
        }
    }

    fun queryRaw(eventTypes: Set<Int>, startTime: Long, endTime: Long): Cursor? {
        // Equal times count as an empty range, so start == end also returns null.
        if (startTime >= endTime) {
            OplusLog.w(TAG, "loadData: start time ${startTime} exceeds end time ${endTime}")
            return null
        }
        val appContext = ContextHolder.getInstance().getContext()
        if (appContext == null) {
            OplusLog.w(TAG, "loadData: context is null")
            return null
        }
        return ProtoDatabaseStore.readRaw(appContext, startTime, endTime, eventTypes)
    }
}
