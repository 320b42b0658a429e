/*
 * Keeps an upload switch read from shared preferences and reports it as a statistic at creation,
 * weekly on the handler thread, and whenever the observed cloud URI changes. The switch decides
 * whether the event IDs in dataCloudEventList are dynamically subscribed through SchedulerManager.
 * One instance is shared through getInstance.
 */
package com.oplus.elvivia.internal.api.data.cloud

import android.content.Context
import android.net.Uri
import android.os.Handler
import com.google.gson.GsonBuilder
import com.oplus.elvivia.internal.api.datalink.skeleton.scheduler.SchedulerManager
import com.oplus.elvivia.internal.api.observers.ContentObserverAdapter
import com.oplus.elvivia.internal.api.observers.IContentObserver
import com.oplus.elvivia.internal.api.observers.ObserverManager
import com.oplus.elvivia.internal.api.oplus.OplusStatistic
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.SharedPrefManager
import com.oplus.elvivia.internal.api.work.ExecutorsHelper
import com.oplus.elvivia.internal.api.work.TaskRunnable
import java.util.LinkedHashMap
import java.util.concurrent.locks.ReentrantReadWriteLock

class DataCloudManager(context: Context) {
    /**
     * Volatile so the observer, worker and handler threads see the latest switch value without
     * taking the lock.
     */
    @Volatile
    private var uploadData = true

    private var context: Context = context
    private val cloudUri: Uri = Uri.parse("content://com.oplus.elvivia.provider.feature/privateData/additional_function_control_research")

    private val lock = ReentrantReadWriteLock()
    private lateinit var handler: Handler

    /**
     * Each run reports the switch and then re-posts itself, so it repeats every UPLOAD_CYCLE.
     */
    private val uploadRunnable = TaskRunnable(TAG) {
        uploadDataCloudSwitch()
        rescheduleUpload()
    }

    /**
     * Default event IDs to subscribe; replaced wholesale by updateDataCloudEvents.
     */
    private val dataCloudEventList: MutableList<Int> = mutableListOf(
        5, 13, 3, 10, 6, 9, 21, 7, 15, 17, 2, 4, 14, 18, 22, 19
    )

    private val contentObserver: IContentObserver = object : ContentObserverAdapter() {
        override fun onChange(selfChange: Boolean, uri: Uri) {
            OplusLog.d(TAG, "uri: $uri")
            if (cloudUri == uri) {
                readUploadSwitch(this@DataCloudManager.context)
                refreshSubscription()
                // The statistic report runs on a worker rather than inside the observer callback.
                ExecutorsHelper.getInstance().executeOnMultiWorker(
                    TaskRunnable(TAG) {
                        uploadDataCloudSwitch()
                    }
                )
            }
        }
    }

    /**
     * The handler must exist before rescheduleUpload, since that posts to it; the first report is
     * sent directly here.
     */
    init {
        readUploadSwitch(context)
        uploadDataCloudSwitch()
        handler = Handler(ExecutorsHelper.getInstance().handlerThreadLooper)
        rescheduleUpload()
        // send up data cloud data.
        if (uploadData) {
            SchedulerManager.getInstance().dynamicSubscribe(TAG, dataCloudEventList)
        }
        // watch the research switch for changes.
        ObserverManager.getInstance().registerObserver(context, contentObserver, cloudUri, false)
    }

    /**
     * Rereads the switch from preferences; called at startup and whenever cloudUri changes.
     */
    private fun readUploadSwitch(context: Context) {
        val sharedPrefManager = SharedPrefManager(context)
        lock.writeLock().lock()
        uploadData = sharedPrefManager.readBoolean("additional_function_control_research")
        lock.writeLock().unlock()
        OplusLog.d(TAG, "mUploadData: $uploadData")
    }

    private fun refreshSubscription() {
        if (uploadData) {
            OplusLog.d(TAG, "subscribe.")
            SchedulerManager.getInstance().dynamicSubscribe(TAG, dataCloudEventList)
        } else {
            OplusLog.d(TAG, "unsubscribe.")
            SchedulerManager.getInstance().dynamicUnSubscribe(TAG, dataCloudEventList)
        }
    }

    private fun rescheduleUpload() {
        // Removing the pending run first keeps only one weekly timer queued.
        handler.removeCallbacks(uploadRunnable)
        handler.postDelayed(uploadRunnable, UPLOAD_CYCLE)
    }

    /**
     * Sends one row to table cloud_switch, e.g. values {"cloud_switch":"true","version":"4"}.
     */
    private fun uploadDataCloudSwitch() {
        val map: MutableMap<String, String> = LinkedHashMap()
        map["cloud_switch"] = uploadData.toString()
        map["version"] = "4"
        val jsonString: String = GsonBuilder().create().toJson(map)
        val values: Map<String, String> = mapOf("table" to "cloud_switch", "values" to jsonString)
        OplusStatistic.onCommonNow(context, "data_cloud", "data_collect_property", listOf(values))
        OplusLog.d(TAG, "upload data cloud switch: $map")
    }

    fun getDataToDCSFlag(): Boolean {
        return uploadData
    }

    @Synchronized
    fun updateDataCloudEvents(eventSet: Set<String>) {
        // An empty set keeps the current list and subscription.
        if (eventSet.isEmpty()) {
            return
        }

        // Unsubscribes the old IDs before the list is replaced, since afterwards they are no
        // longer known.
        SchedulerManager.getInstance().dynamicUnSubscribe(TAG, dataCloudEventList)
        val events = mutableListOf<Int>()
        // Each string is parsed as an int, e.g. {"5","13"} becomes [5, 13].
        for (eventID in eventSet) {
            events.add(Integer.valueOf(eventID))
        }
        dataCloudEventList.clear()
        dataCloudEventList.addAll(events)

        // With the switch off, the new IDs are stored but stay unsubscribed until it turns on.
        if (uploadData) {
            SchedulerManager.getInstance().dynamicSubscribe(TAG, dataCloudEventList)
            OplusLog.d(TAG, "updateDataCloudEvents, subscribe.")
        }
        OplusLog.d(TAG, "after update mDataCloudEventList:$dataCloudEventList")
    }

    /**
     * Sets the switch in memory and applies it to the subscription at once; the write lock keeps
     * readUploadSwitch from changing it mid-update.
     */
    fun updateDataUploadEvent(flag: Boolean) {
        try {
            lock.writeLock().lock()
            uploadData = flag;
            refreshSubscription()
            OplusLog.d(TAG, "updateDataUploadEvent: $uploadData")
        } catch (e: InterruptedException) {
            OplusLog.d(TAG, "InterruptedException=" + e.message)
        } finally {
            lock.writeLock().unlock()
        }
    }

    companion object {
        private const val TAG = "DataCloudManager"

        // one week in milliseconds
        private const val UPLOAD_CYCLE = 604800000L

        /**
         * Created by the first getInstance call; later context arguments are ignored.
         */
        private var instance : DataCloudManager? = null

        @JvmStatic
        fun getInstance(context: Context) : DataCloudManager {
            if (instance == null) {
                synchronized(DataCloudManager::class) {
                    if (instance == null) {
                        instance = DataCloudManager(context)
                    }
                }
            }
            return instance!!
        }
    }
}
