/*
 * Serializes upload work for one app id on a dedicated handler thread. Each public send method
 * builds a Message whose what code picks the job, with the app id in arg1, the data type in arg2
 * and a bean or table name in obj. It passes the message to sendNow or sendLater, which drop it
 * when a message with the same code is already queued; only sendNow exempts code 10. The
 * WorkerHandler on that thread's looper maps each code to one action: flushAll, a single-bean
 * upload, a timing or hash flush, or a remote config update. Unknown codes are only logged.
 */
package app.track

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.common.UploadType
import com.oplus.nearx.track.internal.record.TrackBean
import com.oplus.nearx.track.internal.upload.TrackUploader
import com.oplus.nearx.track.internal.utils.LogHelper

/**
 * 上传管理
 */
class TrackWorker(private val appId: Long, trackUploadManager: TrackUploader) {


    companion object

    /**
     * Assigned once in init to a WorkerHandler; every send reaches it under lock.
     */
    private val handler: Handler?
    private val lock = Any()

    /**
     * 检查消息队列中, 是否有相同的消息。
     * 确认没有相同的消息后, 才可执行消息的发送, 防止消息的重复发送。
     */
    private fun sendNow(message: Message) {
        // The lock makes the hasMessages check and the send one step, so two threads cannot both
        // see no pending message and queue the same code twice.
        synchronized(lock) {
            handler?.let {
                // realtime messages (10) are always sent
                if (message.what == 10 || it.hasMessages(message.what).not()) {
                    LogHelper.getLogger().debug(
                        "Worker",
                        "appId=[$appId] send immediately messageId=[${message.what}]---current thread[${Thread.currentThread()}]"
                    )
                    it.sendMessage(message)
                }

            } ?: LogHelper.getLogger().warn(
                "Worker",
                "Dead worker dropping a message: ${message.what}"
            )
        }
    }


    private fun sendLater(message: Message, delayMillis: Long) {
        synchronized(lock) {
            handler?.let {
                // Unlike sendNow, there is no exemption for code 10 here, and a duplicate is
                // logged as a warning rather than dropped silently.
                if (!it.hasMessages(message.what)) {
                    LogHelper.getLogger().debug(
                        "Worker", "appId=[$appId] delay ${delayMillis}ms send messageId=[${message.what}]---current thread[${Thread.currentThread()}]"
                    )
                    it.sendMessageDelayed(message, delayMillis)
                } else {
                    LogHelper.getLogger().warn(
                        "Worker",
                        "appId=[$appId] mHandler has Messages what: ${message.what}"
                    )
                }
            } ?: LogHelper.getLogger().warn(
                "Worker",
                "Dead worker dropping a message: ${message.what}"
            )
        }
    }


    /**
     * The caller chooses the code. WorkerHandler acts on 1281 and 50351 here, passing productId
     * from obj as the table name to notifyUpdate; any other code is only logged as unexpected.
     */
    fun sendDelayedNotify(what: Int, delayMillis: Long, productId: String, dataTypeVal: Int) {
        Message.obtain().run {
            this.what = what
            // arg1 keeps only the low 32 bits of appId, and handleMessage widens it back, so an id
            // of 4294967301 arrives as 5.
            arg1 = appId.toInt()
            arg2 = dataTypeVal
            obj = productId
            sendLater(this, delayMillis)
        }
    }

    fun sendFlush() {
        Message.obtain().run {
            // Code 400 makes the handler call flushAll; a second flush while one is still queued
            // is dropped.
            what = 400
            arg1 = appId.toInt()
            sendNow(this)
        }
    }

    /**
     * 实时上传
     */
    fun sendTrack(trackBean: TrackBean) {
        Message.obtain().run {
            // Code 10 bypasses the duplicate check in sendNow, so every bean is queued even while
            // others are pending.
            what = 10
            obj = trackBean
            arg1 = appId.toInt()
            sendNow(this)
        }
    }

    /**
     * 延时 Hash 上传。
     */
    fun sendDelayedHashUpload(delayMillis: Long, dataTypeVal: Int) {
        Message.obtain().run {
            // BIZ data gets 301 and any other type 311, so the two are deduplicated separately: a
            // pending delayed BIZ hash upload does not block a non-BIZ one.
            what = if (dataTypeVal == DataType.BIZ.value()) {
                301
            } else {
                311
            }
            arg1 = appId.toInt()
            arg2 = dataTypeVal
            sendLater(this, delayMillis)
        }
    }

    /**
     * 发送 Hash 上传消息。
     */
    fun sendHashUpload(dataTypeVal: Int) {
        Message.obtain().run {
            // Immediate codes (300/310) differ from the delayed ones (301/311), so a queued
            // delayed hash upload does not stop an immediate one.
            what = if (dataTypeVal == DataType.BIZ.value()) {
                300
            } else {
                310
            }
            arg1 = appId.toInt()
            arg2 = dataTypeVal
            sendNow(this)
        }
    }

    /**
     * 延时 Timing 上传。
     */
    fun sendDelayedTimingUpload(delayMillis: Long, dataTypeVal: Int) {
        Message.obtain().run {
            // Same BIZ split for timing, with 101 or 111; both reach flush with the timing type
            // and the data type from arg2.
            what = if (dataTypeVal == DataType.BIZ.value()) {
                101
            } else {
                111

            }
            arg1 = appId.toInt()
            arg2 = dataTypeVal
            sendLater(this, delayMillis)
        }
    }

    /**
     * 发送 Timing 上传消息。
     */
    fun sendTimingUpload(dataTypeVal: Int) {
        Message.obtain().run {
            what = if (dataTypeVal == DataType.BIZ.value()) {
                100
            } else {
                110
            }
            arg1 = appId.toInt()
            arg2 = dataTypeVal
            sendNow(this)
        }
    }


    private class WorkerHandler(
        looper: Looper,
        private val trackUploadManager: TrackUploader
    ) : Handler(looper) {

        /**
         * Runs on the worker thread one message at a time, so uploads started here never overlap.
         */
        override fun handleMessage(msg: Message) {
            try {
                val appId = msg.arg1.toLong()
                val dataType = msg.arg2
                LogHelper.getLogger().debug(
                    "Worker",
                    "appId[$appId] do upload messageId=[${msg.what}]"
                )
                when (msg.what) {
                    400 -> {
                        trackUploadManager.flushAll()
                    }

                    10 -> {
                        // The cast holds because sendTrack puts a TrackBean in obj for code 10.
                        val trackBean = msg.obj as TrackBean
                        trackUploadManager.uploadWithTrackBean(trackBean)
                    }

                    // delayed notifyUpdate requests
                    1281 -> {
                        // obj is the productId that sendDelayedNotify stored.
                        val tableName = msg.obj as String
                        val dataTypeVal = msg.arg2
                        LogHelper.getLogger().debug(
                            "Worker",
                            "do delay notifyUpdate($tableName, $dataTypeVal)"
                        )
                        TrackApi.getInstance(appId).getRemoteConfigManager().notifyUpdate(tableName, dataTypeVal)
                    }
                    50351 -> {
                        val tableName = msg.obj as String
                        val dataTypeVal = msg.arg2
                        LogHelper.getLogger().debug(
                            "Worker",
                            "do delay notifyUpdate($tableName, $dataTypeVal)"
                        )
                        TrackApi.getInstance(appId).getRemoteConfigManager().notifyUpdate(tableName, dataTypeVal)
                    }
                    // 正常上传，直接发没有延时
                    100,
                    110,
                    //延迟一段时间后 执行定时上传
                    101,
                    111 -> {
                        // Immediate and delayed codes end in the same flush; they differ only in
                        // how they are queued and deduplicated.
                        trackUploadManager.flush(UploadType.TIMING.value(), dataType)
                    }

                    // hash upload, immediate or delayed
                    300,
                    310,
                    301,
                    311 -> {
                        trackUploadManager.flush(UploadType.HASH.value(), dataType)
                    }

                    else -> {
                        LogHelper.getLogger().warn(
                            "Worker",
                            "Unexpected message received by TrackData worker: $msg"
                        )
                    }
                }
            } catch (e: RuntimeException) {
                LogHelper.getLogger().warn(
                    "Worker",
                    "Worker throw an unhandled exception",
                    e
                )
            }
        }
    }

    init {
        val handlerThread = HandlerThread(
            "com.oplus.nearx.track.internal.upload.TrackUploadManager.Worker.$appId",
            Thread.NORM_PRIORITY
        )
        handlerThread.start()
        // HandlerThread.getLooper blocks until the started thread has prepared its looper, so the
        // handler is built on a live looper.
        val looper = handlerThread.looper
        handler =
            trackUploadManager.let {
                WorkerHandler(looper, it)
            }
    }
}
