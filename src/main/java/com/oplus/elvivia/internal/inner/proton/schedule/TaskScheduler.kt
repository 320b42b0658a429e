package com.oplus.elvivia.internal.inner.proton.schedule

import android.util.ArrayMap

import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.work.CustomThreadFactory

import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * A single worker thread runs every task in turn, so a long run delays all the others.
 */
object TaskScheduler {
    private val futureTaskMap = ArrayMap<String, ScheduledFuture<*>>()

    private val scheduledExecutor =
        ScheduledThreadPoolExecutor(1, CustomThreadFactory("task-sch")).apply {
            // Cancelled tasks leave the queue at once instead of waiting out their delay.
            removeOnCancelPolicy = true
        }

    /**
     * add a period task with fixDelay, the first run starts after the initial delay
     *
     * @param key      the key of this task
     * @param runnable the runnable to do
     * @param initial  initial delay in milliseconds
     * @param delay    delay between runs in milliseconds
     */
    @JvmStatic
    fun addPeriodTask(key: String, runnable: Runnable, initial: Long, delay: Long) {
        OplusLog.d("TaskScheduledManager", "addPeriodTask, $key")
        // Delay counts from the end of one run to the start of the next. With initial 1000, delay
        // 60000 and a 5 s run, runs start at 1 s, 66 s and 131 s. A run that throws suppresses all
        // later runs.
        val futureTask =
            scheduledExecutor.scheduleWithFixedDelay(
                runnable,
                initial, delay, TimeUnit.MILLISECONDS)
        synchronized(futureTaskMap) {
            // A duplicate key replaces the stored future; the earlier one is not cancelled here
            // and stays scheduled.
            futureTaskMap.put(key, futureTask)
        }
        OplusLog.d(
            "TaskScheduledManager",
            "addPeriodTask futureTaskMap.size=" + futureTaskMap.size)
    }

    /**
     * remove the period task by key
     *
     * @param key the key of period task
     */
    @JvmStatic
    fun removePeriodTask(key: String) {
        OplusLog.d(
            "TaskScheduledManager",
            "removePeriodTask before futureTaskMap.size=" + futureTaskMap.size)
        synchronized(futureTaskMap) {
            val futureTask =
                futureTaskMap.get(key)
            if (futureTask != null) {
                // true interrupts a run that is in progress.
                val cancel = futureTask.cancel(true)
                OplusLog.d(
                    "TaskScheduledManager",
                    "futureTask: $futureTask, canceled:$cancel")
                futureTaskMap.remove(key)
            }
        }
        OplusLog.d(
            "TaskScheduledManager",
            "removePeriodTask after futureTaskMap.size=" + futureTaskMap.size)
    }

    /**
     * schedule a task to run once
     *
     * @param runnable the task to run
     * @param delay    the delay
     * @param unit     the time unit
     * @return the future task
     */
    @JvmStatic
    fun scheduleOnce(runnable: Runnable, delay: Long, unit: TimeUnit): ScheduledFuture<*> {
        // Not recorded in futureTaskMap; only the returned future can cancel it.
        return scheduledExecutor.schedule(runnable, delay, unit)
    }
}
