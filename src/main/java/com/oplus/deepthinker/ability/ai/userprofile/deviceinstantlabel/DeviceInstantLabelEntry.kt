/*
 * Keeps the instantly scheduled label configs in step between EventPacketBuilder and
 * LabelApiManager. init starts a private thread and posts a first load. That load picks out
 * configs whose schedule type is 2, registers this object on the event bus, and hands the list and
 * the thread's looper to both consumers. Each later JobFinishedEvent posts a reload that passes
 * them the new list. Loading and handing out happen on the one handler thread, so two updates
 * never interleave.
 */
package com.oplus.deepthinker.ability.ai.userprofile.deviceinstantlabel

import android.content.Context
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import androidx.annotation.Keep
import com.oplus.deepthinker.internal.api.eventbus.EventManager
import com.oplus.elvivia.internal.api.proton.learn.event.JobFinishedEvent
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.StaticHandler
import com.oplus.elvivia.pcshare.core.businesslabel.LabelManager
import com.oplus.elvivia.pcshare.core.userprofile.config.attributeconfig.AttributeGeneratorConfig
import org.greenrobot.eventbus.Subscribe
import p9.EventPacketBuilder

class DeviceInstantLabelEntry(val context: Context) {
    private val thread: HandlerThread = HandlerThread("DeviceInstantLabelEntry")
    private var handler: LabelHandler? = null

    /**
     * Filters the general label config down to instant ones; a null config or label list yields an
     * empty list rather than an error. Only the first load passes true, so the subscriber is not
     * registered again on each reload.
     */
    private fun loadInstantLabelConfigs(registerBusToReceiveEvent: Boolean): List<AttributeGeneratorConfig> {
        val instantTypeConfigList: MutableList<AttributeGeneratorConfig> = ArrayList()
        val totalGeneralConfig = LabelManager().getTotalGeneralConfig(context)
        if (totalGeneralConfig != null) {
            val labelList = totalGeneralConfig.labelList
            if (labelList != null) {
                for (config in labelList) {
                    if (config.scheduleType == INSTANT_SCHEDULE_TYPE) {
                        instantTypeConfigList.add(config)
                    }
                }
            }
        }

        OplusLog.d(
            TAG, "getNewestLocalLabelConfigList: instantTypeConfigList=" +
                    instantTypeConfigList
        )
        if (registerBusToReceiveEvent) {
            EventManager.registerSubscriber(this)
        }
        return instantTypeConfigList
    }

    /**
     * Must run only once: starting the thread a second time throws. Until handler is set,
     * onTrainJobFinished drops events.
     */
    fun init() {
        OplusLog.i(TAG, "init()")
        thread.start()
        handler = LabelHandler(this, thread.looper).also { it.sendEmptyMessage(MSG_DATA_INIT) }
    }

    /**
     * Called by the event bus and only posts a message, so the reload runs on the label thread
     * rather than the poster's.
     */
    @Subscribe
    @Keep
    fun onTrainJobFinished(event: JobFinishedEvent) {
        OplusLog.i(TAG, "onTrainJobFinished")
        handler?.sendEmptyMessage(MSG_ON_CONFIG_CHANGED)
    }

    class LabelHandler(deviceInstantLabelEntry: DeviceInstantLabelEntry, looper: Looper) :
        StaticHandler<DeviceInstantLabelEntry>(deviceInstantLabelEntry, looper) {
        override fun processMessage(msg: Message, ins: DeviceInstantLabelEntry) {
            when (msg.what) {
                MSG_DATA_INIT -> {
                    OplusLog.i(TAG, "MSG_DATA_INIT")
                    val instantTypeConfigList = ins.loadInstantLabelConfigs(true)
                    EventPacketBuilder.getOrCreate(ins.context).initLabelConfigs(
                        instantTypeConfigList
                    )

                    // The label thread's looper is shared, so LabelApiManager's own handler runs
                    // on this same thread.
                    val labelApiManager = LabelApiManager.getOrCreate(ins.context)
                    labelApiManager.initWithLooper(
                        ins.thread
                            .looper, instantTypeConfigList
                    )
                }

                MSG_ON_CONFIG_CHANGED -> {
                    OplusLog.i(TAG, "MSG_ON_CONFIG_CHANGED")
                    // Passes false because the subscriber was registered during MSG_DATA_INIT.
                    // LabelApiManager.setLabelConfigs replaces its config list and drops its
                    // cached results.
                    val instantTypeConfigList = ins.loadInstantLabelConfigs(false)
                    EventPacketBuilder.getOrCreate(ins.context).setLabelConfigs(
                        instantTypeConfigList
                    )

                    val labelApiManager = LabelApiManager.getOrCreate(ins.context)
                    labelApiManager.setLabelConfigs(instantTypeConfigList)
                }

                else -> OplusLog.e(TAG, "LocalLabelHandler error msg: " + msg.what)
            }
        }
    }

    companion object {
        private const val TAG = "DeviceInstantLabelEntry"
        private const val MSG_DATA_INIT = 0
        private const val MSG_ON_CONFIG_CHANGED = 1

        // schedule type of labels that are generated instantly
        private const val INSTANT_SCHEDULE_TYPE = 2
    }
}
