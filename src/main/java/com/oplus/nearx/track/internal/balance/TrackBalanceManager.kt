/*
 * Records per-minute balance counts for one app on its own worker thread and starts an upload once
 * the configured interval has passed. submitEvent hands each event to the executor. The executor
 * stores the realtime list as per-minute counts, may run a BalanceUploadTask, stores each creation
 * time as a count of one, and then recycles the event. The last upload time is cached in a field
 * and saved to shared preferences, so it outlives the process.
 */
package com.oplus.nearx.track.internal.balance

import com.oplus.nearx.track.internal.common.ntp.NtpHelper
import com.oplus.nearx.track.internal.remoteconfig.RemoteConfigManager
import com.oplus.nearx.track.internal.storage.db.app.balance.dao.BalanceEventDao
import com.oplus.nearx.track.internal.storage.sp.SharePreferenceHelper
import com.oplus.nearx.track.internal.utils.LogHelper
import request.UploadRequest
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import kotlin.math.abs

internal class TrackBalanceManager(
    val appId: Long,
    private val balanceEventDao: BalanceEventDao,
    private val remoteConfigManager: RemoteConfigManager
) {

    /**
     * A single thread means the insert work of submitted events runs one event at a time, in
     * submission order.
     */
    private val executor: Executor = Executors.newSingleThreadExecutor { r ->
        Thread(r, "track_balance_task_$appId")
    }

    private var lastUploadTime = 0L

    fun submitEvent(
        event: BalanceEvent
    ) {
        // The event is recycled at the end of this block, so callers must not use it after
        // submitting it.
        executor.execute {
            with(event) {
                //持续产生
                if (!realtimeList.isNullOrEmpty()) {
                    val minuteOfTimes = classifyMinute(realtimeList)
                    minuteOfTimes.forEach {
                        // The upload check below runs only when realtimeList had entries.
                        balanceEventDao.insertBalanceUploadCount(it.key, it.value, uploadType)
                    }
                    //检查是否需要上传
                    checkBalanceUpload()
                }
                //数据创建后，多长时间内上传完成
                timeList?.forEach {
                    //按照分钟取整存入
                    val minutes = truncateToMinute(it)
                    // Unlike the realtime list, creation times are neither grouped nor filtered by
                    // age; each one is inserted with a count of 1.
                    balanceEventDao.insertBalanceCreateCount(minutes, 1, uploadType)
                }
                //回收对象
                recycle()
            }
        }
    }

    private fun checkBalanceUpload() {
        NtpHelper.syncTime { currentTime, _ ->
            val nowPointTime = currentTime
            val lastUploadTime = readLastUploadTime()
            // With abs, a clock that moved backwards still counts as elapsed time. A stored time
            // of 0 from a first run gives a delta equal to the current time, so the first check
            // normally uploads.
            val timeDelta = abs(nowPointTime - lastUploadTime)
            val isTimeToUpload = timeDelta > remoteConfigManager.getUploadInterval()
            LogHelper.getLogger().debug(
                TAG,
                "appId=[$appId] checkBalanceUpload lastUploadTime=${readLastUploadTime()}, interval =$timeDelta, isTimeToUpload=$isTimeToUpload"
            )
            if (isTimeToUpload) {
                BalanceUploadTask(
                    appId,
                    balanceEventDao,
                    remoteConfigManager,
                    UploadRequest(appId)
                ).run()
            }
        }
    }

    /**
     * Counts timestamps per minute and drops those seven days (604800000 ms) or more older than
     * the synced clock; future times are kept. Example: 60000 and 119999 both truncate to 60000,
     * giving {60000: 2}.
     */
    private fun classifyMinute(list: List<Long>?): ConcurrentHashMap<Long, Long> {
        val map = ConcurrentHashMap<Long, Long>()
        NtpHelper.syncTime { currentTime, _ ->
            list?.forEach {
                //只记录7天的数据
                if (currentTime - it < 604_800_000L) {
                    val minutes =
                        truncateToMinute(it)
                    if (map.containsKey(minutes)) {
                        val value = map[minutes]
                        if (value != null) {
                            map.replace(minutes, value + 1)
                        }
                    } else {
                        map.putIfAbsent(minutes, 1)
                    }
                }
            }
        }
        return map
    }


    fun setLastUploadTime(currentTime: Long) {
        this.lastUploadTime = currentTime
        SharePreferenceHelper.getInstance(appId).setLong(SP_BALANCE_LAST_UPLOAD_TIME, this.lastUploadTime)
    }

    private fun readLastUploadTime(): Long {
        // 0 means the value has not been loaded yet, so the preference is read once and then
        // cached; a stored 0 is read again on every call.
        return if (lastUploadTime > 0) this.lastUploadTime else {
            lastUploadTime = SharePreferenceHelper.getInstance(appId).getLong(SP_BALANCE_LAST_UPLOAD_TIME, 0L)
            lastUploadTime
        }
    }


    private fun truncateToMinute(milliseconds: Long): Long {
        // Rounds down to the start of the minute, e.g. 125000 ms becomes 120000 ms.
        return (milliseconds / 60_000) * 60_000
    }

    companion object {
        private const val TAG = "TrackBalanceContext"
        private const val SP_BALANCE_LAST_UPLOAD_TIME = "balance_last_upload_time"
    }

}
