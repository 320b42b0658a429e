/*
 * Keeps one shared monitoring configuration, read from the cloud-controlled file
 * sys_elvivia_monitor_config.json through PacerApi, and uses it to decide what happens to each
 * finished task's cost. The configuration is loaded when the instance is built and loaded again
 * whenever PacerApi reports that the file has changed. notifyTaskFinished is the entry point, and
 * it applies two separate checks: one for logging and one for reporting. The report check also
 * enforces a per-window quota, kept in reportCount and lastResetTime. reportThreadTime then sends
 * the statistics event and counts it against that quota.
 */
package com.oplus.elvivia.internal.api.monitor

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.oplus.elvivia.internal.api.PlatformUtils
import com.oplus.elvivia.internal.api.monitor.data.PlatformMonitorConfig
import com.oplus.elvivia.internal.api.monitor.data.ThreadMonitorConfig
import com.oplus.elvivia.internal.api.pacer.IListener
import com.oplus.elvivia.internal.api.pacer.PacerApi
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.inner.utils.StatisticReporter

/**
 * 平台监控组件管理类
 *
 */
class PlatformMonitorManager private constructor() {
    companion object {
        private const val TAG = "PlatformMonitorManager"

        /**
         * Volatile so that a thread taking the unlocked fast path in getInstance sees a fully
         * constructed instance.
         */
        @Volatile
        private var instance: PlatformMonitorManager? = null

        /**
         * 获取【PlatformMonitorManager】单例对象，双重校验锁保证安全
         */
        fun getInstance(): PlatformMonitorManager {
            // The first null check skips locking once the instance exists, and the second check
            // inside the lock stops two racing threads from each building one.
            return instance ?: synchronized(this) {
                instance ?: PlatformMonitorManager().also { instance = it }
            }
        }
    }

    /**
     * Stays null until a load succeeds, and while it is null tasks are neither logged nor
     * reported.
     */
    @Volatile
    private var monitorConfig: PlatformMonitorConfig? = null
    // 线程注册监控每天上报次数限制参数
    @Volatile
    private var reportCount = 0
    @Volatile
    private var lastResetTime: Long = 0

    init {
        // The context may be absent this early, in which case the configuration stays null until
        // an update callback finds one.
        val context = StatisticReporter.getInstance().context
        if (context != null) {
            monitorConfig = loadMonitorConfig(context)
        }
        // Starts the first 24-hour quota window at construction time.
        lastResetTime = System.currentTimeMillis()

        // 监听云控
        PacerApi.registerConfigurationUpdate(
            "sys_elvivia_monitor_config.json",
            object : IListener {
                override fun onConfigurationUpdated(tag: String) {
                    OplusLog.i(TAG, "onConfigurationUpdated $tag")
                    val context = StatisticReporter.getInstance().context
                    if (context != null) {
                        // The result replaces the whole configuration, so an update that fails to
                        // parse sets it back to null and switches monitoring off.
                        monitorConfig = loadMonitorConfig(context)
                    }
                }
            }
        )
    }

    /**
     * 加载平台监控配置
     */
    private fun loadMonitorConfig(context: Context) : PlatformMonitorConfig? {
        val startTime = System.currentTimeMillis()
        var result: PlatformMonitorConfig? = null
        val jsonStr = PacerApi.getConfiguration(
            context,
            "sys_elvivia_monitor_config.json"
        ).getConfigContent(context)
        if (jsonStr != null) {
            try {
                val gson = Gson()
                result = gson.fromJson(jsonStr, PlatformMonitorConfig::class.java)
            } catch (e: JsonSyntaxException) {
                // Only syntax errors are caught, and in that case the method returns null.
                OplusLog.e(TAG, "loadVeldaNoConfig: json deserialize exception:$e")
            }
        }
        val cost = System.currentTimeMillis() - startTime
        OplusLog.i(TAG, "loadMonitorConfig: cost = $cost ms")
        return result
    }

    /**
     * 上报耗时任务监控数据
     */
    private fun reportThreadTime(taskName: String, costTime: Long) {
        // Debug builds never send the event and never use up the quota.
        if (PlatformUtils.IS_DEBUG_BUILD) return
        // A missing thread section counts as disabled.
        if (!(monitorConfig?.threadMonitorConfig?.threadReportEnabled ?: false)) {
            return
        }
        val map: MutableMap<String, String> = HashMap()
        map["task_name"] = taskName
        map["task_cost"] = costTime.toString()
        map["app_version"] = StatisticReporter.getInstance().versionTag ?: ""
        StatisticReporter.getInstance().reportEvent(
            "quality_index",
            "index_stats_task",
            map
        )
        // Incremented only after a real send, so skipped reports do not use up the quota.
        reportCount++
        OplusLog.i(TAG, "reportThreadTime: taskName = $taskName, costTime = $costTime ms")
    }

    private fun shouldLogThread(costTime: Long) : Boolean {
        monitorConfig ?: return false
        // The comparison is inclusive: with the 300 ms default, a 300 ms task is logged and a 299
        // ms task is not.
        return costTime >= (monitorConfig?.threadMonitorConfig?.threadLogThreshold
            ?: ThreadMonitorConfig.DEFAULT_THREAD_LOG_THRESHOLD)
    }

    private fun shouldReportThread(costTime: Long) : Boolean {
        monitorConfig ?: return false
        if (costTime < (monitorConfig?.threadMonitorConfig?.threadReportThreshold
                ?: ThreadMonitorConfig.DEFAULT_THREAD_REPORT_THRESHOLD)) {
            return false
        }
        val now = System.currentTimeMillis()
        // The window is measured from the last reset, not the calendar day. Example: a reset at
        // 10:00 allows the next reset only at or after 10:00 the following day.
        if (now - lastResetTime >= 24 * 60 * 60 * 1000L) {
            lastResetTime = now
            reportCount = 0
        }
        // With the default of 1000, reports 0 through 999 pass in each window.
        return reportCount < (monitorConfig?.threadMonitorConfig?.threadMaxReportTime
            ?: ThreadMonitorConfig.DEFAULT_MAX_REPORT_TIME)
    }

    fun getMonitorConfig() = monitorConfig

    /**
     * 提供给外部的任务结束通知接口
     */
    fun notifyTaskFinished(taskName: String, costTime: Long) {
        // Logging and reporting are decided independently, so a task may be reported without being
        // logged.
        if (shouldLogThread(costTime)) {
            OplusLog.i(TAG, "notifyTaskFinished: taskName = $taskName, costTime = $costTime ms")
        }
        if (shouldReportThread(costTime)) {
            reportThreadTime(taskName, costTime)
        }
    }
}
