/*
 * Turns state changes of a wake-up awareness fence into event packets. The fence and its client
 * are built once per collector. The fence is added with a single callback when the collector joins
 * its tunnel, and removed through that same callback when it leaves. In state 0 the callback
 * combines the event's awake timestamp with the wake and sleep period values from the sleep
 * prediction result into one packet under event id 67. States 1 and -1 are only logged.
 * Registration results go to the small listener classes, which only log.
 */
package com.oplus.deepthinker.atom.collectors

import android.content.Context
import android.os.Looper
import com.oplus.elvivia.datum.AwakeDetectionProto
import com.oplus.elvivia.datum.EventPacket
import com.oplus.deepthinker.internal.api.oplus.IOplusElviViaManager
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.deepthinker.sdk.app.awareness.AwarenessFenceClient
import com.oplus.deepthinker.sdk.app.awareness.AwarenessFenceClientFactory
import com.oplus.deepthinker.sdk.app.awareness.capability.impl.AwakeDetectionEvent
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFence
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFenceCallBack
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFenceState
import fences.AwakeFenceFactory

/**
 * 清醒探测数据采集 Collector（注册清醒围栏并在关键状态变化时采集快照）。
 */
class AwakeDetectionCollector(context: Context, looper: Looper) : BaseCollector(
    TAG,
    eventIds,
    context,
    looper
) {
    /**
     * Created once at construction from the context and the manager instance; registerFence and
     * unregisterFence both go through this same client.
     */
    private val fenceClient: AwarenessFenceClient =
        AwarenessFenceClientFactory.create(context, IOplusElviViaManager.getInstance(context))

    /**
     * 清醒状态检测围栏
     */
    private val fence: AwarenessFence = AwakeFenceFactory.createFence()


    /**
     * 清醒状态围栏状态变化回调，用于通知数据采集
     */
    private val fenceCallback =
        object : AwarenessFenceCallBack(TAG) {
            // The awake timestamp is read before the state switch so every branch can log it; it
            // stays null when the state has no extras or no parcelable under the key
            // awake_detection_event.
            override fun onFenceStateChanged(fenceState: AwarenessFenceState) {
                var timestamp: Long? = null
                val eventBundle = fenceState.getExtras()
                if (eventBundle != null) {
                    val event = eventBundle.getParcelable<AwakeDetectionEvent>(
                        "awake_detection_event"
                    )
                    if (event != null) {
                        timestamp = event.getAwakeTimestamp()
                    }
                }

                // Only state 0 produces data; states 1 and -1 just log, and any other state value
                // matches no branch and does nothing.
                when (fenceState.getState()) {
                    0 -> {
                        OplusLog.i(
                            TAG,
                            "onFenceStateChanged: on awake fence enter state = " + fenceState
                        )
                        val builder = EventPacket.newBuilder()
                        // The packet timestamp is the wall-clock time of this callback, separate
                        // from the awake timestamp taken from the event, which becomes -1 when it
                        // was not found.
                        val cTimestamp = System.currentTimeMillis()
                        builder.setTimestamp(cTimestamp)

                        //构建AwakeDetectionProto
                        val awakeDetectionBuilder = AwakeDetectionProto.newBuilder()
                        // 设置ts
                        awakeDetectionBuilder.setAwakeTimestamp(timestamp ?: -1)

                        // The sleep prediction is fetched anew on each state-0 callback; the
                        // result may be null, and each cluster inside it may be null too.
                        val sdkAppElviViaManager = IOplusElviViaManager.getInstance(context)
                        val deepSleepTotalPredictResult =
                            sdkAppElviViaManager.getDeepSleepTotalPredictResult()
                        // -1.0 marks a missing prediction or wake cluster; for example, a null
                        // prediction result yields awakeCluster -1.0 and also sleepCluster -1.0
                        // below.
                        var awakeCluster = -1.0
                        if (deepSleepTotalPredictResult != null) {
                            val wakeCluster = deepSleepTotalPredictResult.getWakeCluster()
                            if (wakeCluster != null) {
                                awakeCluster = wakeCluster.getWakeTimePeriod()
                            }
                        }

                        // 设置awakeCluster
                        awakeDetectionBuilder.setAwakeCluster(awakeCluster)


                        // Uses the same -1.0 default as awakeCluster, so a prediction that has a
                        // wake cluster but no sleep cluster still sends a real awakeCluster with
                        // sleepCluster -1.0.
                        var sleepCluster = -1.0
                        if (deepSleepTotalPredictResult != null) {
                            val sleepCluster1 = deepSleepTotalPredictResult.getSleepCluster()
                            if (sleepCluster1 != null) {
                                sleepCluster = sleepCluster1.getSleepTimePeriod()
                            }
                        }
                        // 设置sleepCluster
                        awakeDetectionBuilder.setSleepCluster(sleepCluster)

                        // The guard skips building the concatenated message when logging is off.
                        if (OplusLog.isLogOn()) {
                            OplusLog.printI(
                                TAG, "build awake detection proto, awakeTimestamp: " +
                                        awakeDetectionBuilder.getAwakeTimestamp() +
                                        ", awakeCluster: " +
                                        awakeDetectionBuilder.getAwakeCluster() +
                                        ", sleepCluster: " +
                                        awakeDetectionBuilder.getSleepCluster()
                            )
                        }

                        //设置AwakeDetectionProto
                        builder.setAwakeDetection(awakeDetectionBuilder.build())
                        val packet = builder.build()
                        val packets = listOf(packet)
                        OplusLog.i(TAG, "awake detection, producePackets")
                        // 67 must match the single id in eventIds handed to the base collector;
                        // the list here holds exactly this one packet.
                        producePackets(67, packets)
                    }

                    1 -> {
                        OplusLog.i(
                            TAG,
                            "onFenceStateChanged: on awake fence exit state = " + fenceState + ", timeStamp = " + timestamp
                        )
                    }

                    -1 -> {
                        OplusLog.i(
                            TAG,
                            "onFenceStateChanged: on awake fence unknown state = " + fenceState + ", timeStamp = " + timestamp
                        )
                    }
                }
            }
        }

    /**
     * Adds the fence together with fenceCallback; the outcome is reported through the three
     * attached listeners, which only log, and no retry is made here.
     */
    private fun registerFence() {
        if(OplusLog.isLogOn()){
            OplusLog.printI(TAG, "registerAwakeDetectionFenceAsync")
        }
        //注册
        fenceClient.addFence(fence, fenceCallback)
            .addOnSuccessListener(RegisterSuccessListener())
            .addOnFailureListener(RegisterFailureListener())
            .addOnExceptionListener(RegisterErrorListener())

    }


    /**
     * Registration happens on joining the tunnel and is undone in onRemovedFromTunnel, so the two
     * hooks must stay paired.
     */
    override fun onAddedToTunnel() {
        if(OplusLog.isLogOn()){
            OplusLog.printI(TAG, "onAddedToTunnel")
        }
        registerFence()
    }

    private fun unregisterFence() {
        OplusLog.i(TAG, "unregisterAwakeDetectionFenceAsync")

        // Removal is keyed by fenceCallback, which works because the callback is one val instance
        // shared by addFence and removeFence.
        fenceClient.removeFence(fenceCallback)
            .addOnSuccessListener(UnregisterSuccessListener())
            .addOnFailureListener(UnregisterFailureListener())
            .addOnExceptionListener(UnregisterErrorListener())
    }


    override fun onRemovedFromTunnel() {
        if(OplusLog.isLogOn()){
            OplusLog.printI(TAG, "onRemovedFromTunnel")
        }

        unregisterFence()
    }

    companion object {
        private const val TAG = "AwakeDetectionCollector"
        /**
         * The single event id this collector produces; getEventIds exposes the same set that is
         * passed to the base constructor.
         */
        private val eventIds: Set<Int> = setOf(67)

        fun getEventIds(): Set<Int> {
            return eventIds
        }
    }
}
