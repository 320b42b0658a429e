/*
 * Reports the private data switch to QualityReporter in two ways: an event each time the value
 * flips, and a snapshot sent by a roughly daily inexact alarm. The constructor caches the current
 * value, subscribes to the manager and registers a broadcast receiver for the alarm action;
 * scheduleUploadAlarm then arms the alarm. Each alarm broadcast makes the receiver report the
 * cached value and store the current time, which the next scheduleUploadAlarm call uses so that
 * the schedule keeps its one-day spacing across restarts.
 */
package com.oplus.deepthinker.internal.inner.privatedata.manager

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.oplus.deepthinker.internal.api.calendar.CalendarUtils
import com.oplus.deepthinker.internal.api.compat.ContextCompat
import com.oplus.elvivia.internal.api.data.quality.QualityReporter
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.SharedPrefManager

import java.lang.ref.WeakReference

internal class SwitchStatusUploadScheduler internal constructor(privateDataSwitchManager: PrivateDataSwitchManager) {

    private var context: Context = privateDataSwitchManager.context
    /**
     * Lazy, so the preferences wrapper is only created on the first save or schedule call.
     */
    private val prefManager: SharedPrefManager by lazy { SharedPrefManager(this.context) }
    @Volatile
    private var switchStatus: Boolean = privateDataSwitchManager.readSwitchStatus()
    private var uploadReceiver: UploadReceiver? = null
    /**
     * Built once on the first scheduleUploadAlarm call and then reused, so cancel always targets
     * the same PendingIntent.
     */
    private var ALARM_INTENT: PendingIntent? = null

    init {
        privateDataSwitchManager.addSwitchListener(object : SwitchListener {
            override fun onChange(isEnable: Boolean) {
                OplusLog.i(TAG, "onChange: switch=" + isEnable + ", curPrivateSwitch=" + switchStatus)
                // Only real transitions are reported: with a cached false, onChange(true) reports
                // "true"; a second onChange(true) reports nothing, because the cache is updated
                // below either way.
                if (isEnable != switchStatus) {
                    val curTime = System.currentTimeMillis()
                    val logKeyValues = mapOf(
                        "key_dynamic_switch_status" to isEnable.toString(),
                        "key_timestamp" to curTime.toString()
                    )
                    QualityReporter.onCommonNow(context, "index_tag_dynamic_switch_status", logKeyValues, null, "index_stats")
                }
                switchStatus = isEnable
            }
        })
        registerUploadReceiver()
        OplusLog.i(TAG, "init: switch=" + switchStatus)
    }

    private fun registerUploadReceiver() {
        uploadReceiver = UploadReceiver(this)
        val uploadFilter = IntentFilter(UPLOAD_ACTION)
        // PERMISSION_AI_APP is passed as the broadcast permission, so only senders holding it
        // reach this receiver.
        ContextCompat.registerReceiverWithFlagExported(context, uploadReceiver!!, uploadFilter, PERMISSION_AI_APP, null)
    }

    private class UploadReceiver(scheduler: SwitchStatusUploadScheduler) : BroadcastReceiver() {
        /**
         * Held weakly so the receiver does not keep the scheduler alive; once the scheduler is
         * collected, broadcasts are logged and dropped.
         */
        private val schedulerRef = WeakReference(scheduler)

        override fun onReceive(context: Context?, intent: Intent?) {
            OplusLog.i(TAG, "onReceive: alarm trigger")
            // The filter already matches only UPLOAD_ACTION; this also drops a null intent or a
            // direct call with another action.
            if (intent?.action != UPLOAD_ACTION) {
                return
            }
            val scheduler = schedulerRef.get()
            if (scheduler == null) {
                OplusLog.i(TAG, "onReceive: scheduler is null")
                return
            }

            // The daily snapshot encodes the state as "1" or "0", unlike the change event, which
            // sends "true" or "false".
            val logKeyValues = mapOf(
                "key_static_switch_status" to if (scheduler.switchStatus) "1" else "0",
                "key_timestamp" to System.currentTimeMillis().toString()
            )
            QualityReporter.onCommonNow(scheduler.context, "index_tag_static_switch_status", logKeyValues, null, "index_stats")
            OplusLog.i(TAG, "onReceive: upload static switch status = " + scheduler.switchStatus)

            // Saved only after the report; scheduleUploadAlarm later reads this time to pick the
            // next trigger.
            scheduler.saveLastTriggerTime()
        }
    }

    private fun saveLastTriggerTime() {
        val curTime = System.currentTimeMillis()
        prefManager.writePref(KEY_LAST_TRIGGER_TIME, curTime)
        prefManager.commit()
        OplusLog.i(TAG, "setLastTriggerTime=" + CalendarUtils.toDate(curTime))
    }

    /**
     * Each call cancels and re-arms the alarm. With no saved time at 10:00, the first fire is at
     * 14:00 (now plus 4 hours); with a last fire yesterday at 09:00, the next is today at 09:00,
     * and a time already past fires promptly. After that it repeats about every 24 hours.
     */
    fun scheduleUploadAlarm() {
        OplusLog.i(TAG, "scheduleUploadAlarm")
        val alarmMgr = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        if (ALARM_INTENT == null) {
            val intent = Intent(UPLOAD_ACTION)
            // Limits the broadcast to this app's own package so the registered receiver gets it.
            intent.setPackage(context.packageName)
            ALARM_INTENT = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)
        }
        val existIntent = ALARM_INTENT
        if (existIntent != null) {
            alarmMgr.cancel(existIntent)
            val lastTriggerTime = prefManager.readLong(KEY_LAST_TRIGGER_TIME, 0)
            val curTime = System.currentTimeMillis()
            // A stored value of 0 or less means no upload has been recorded yet, so the 4-hour
            // delay from now applies.
            val triggerTime = if (lastTriggerTime <= 0) curTime + EXECUTE_TASK_INTERVAL
            else lastTriggerTime + ONE_DAY_MILLIS
            // RTC does not wake the device, and inexact repeating lets the system shift each
            // delivery.
            alarmMgr.setInexactRepeating(AlarmManager.RTC, triggerTime, ONE_DAY_MILLIS, existIntent)
            OplusLog.i(TAG, "lastTriggerTime=" + CalendarUtils.toDate(lastTriggerTime)
                    + " currentTime=" + CalendarUtils.toDate(curTime)
                    + " triggerTime=" + CalendarUtils.toDate(triggerTime))
        }
    }

    companion object {
        private val TAG = "SwitchStatusUploadScheduler"

        private const val UPLOAD_ACTION: String = "com.oplus.deepthinker.action.INTENT_SWITCH_STATUS_UPLOAD"
        private val KEY_LAST_TRIGGER_TIME = "sp_key_last_trigger_upload_switch_status_time"
        private val PERMISSION_AI_APP = "com.oplus.permission.safe.AI_APP"

        /**
         * 4 hours = 14,400,000 ms; 24 hours = 86,400,000 ms, which still fits in Int before
         * widening to Long.
         */
        private val EXECUTE_TASK_INTERVAL: Long = 1000 * 60 * 60 * 4
        private val ONE_DAY_MILLIS: Long = 1000 * 60 * 60 * 24
    }
}
