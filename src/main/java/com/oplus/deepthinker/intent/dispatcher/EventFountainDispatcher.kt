/*
 * Turns intent packets into event notifications for subscribers. Construction registers the
 * instance as an IntentManager policy. addSubscriber files each callId under every event type in
 * its config. Each dispatched batch is filtered to the atoms listed in DISPATCH_MAP. For each
 * matching packet, a worker task notifies the callIds registered for the mapped code through
 * IEventFountainContext, sending a DeviceEventResult that carries the packet as JSON.
 * subscriberMap and eventFingerprintMap each use their own lock, and release clears both and
 * removes the policy.
 */
package com.oplus.deepthinker.intent.dispatcher

import android.content.Context
import android.os.Bundle
import androidx.annotation.Keep
import com.google.protobuf.util.JsonFormat
import com.oplus.elvivia.datum.EventPacket
import com.oplus.deepthinker.intent.IntentManager
import com.oplus.deepthinker.intent.IntentPolicy
import com.oplus.deepthinker.internal.api.eventfountain.IEventFountainContext
import com.oplus.deepthinker.internal.api.eventfountain.IEventRecognizer
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.work.ExecutorsHelper
import com.oplus.elvivia.internal.api.work.TaskRunnable
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.DeviceEventResult
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.Event
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventConfig

@Keep
class EventFountainDispatcher(
    val ctx: Context,
    val context: IEventFountainContext
) : IEventRecognizer, IntentPolicy {
    companion object {
        private const val TAG = "EventFountainDispatcher"
        /**
         * Maps an intent atom to the event code, which serves both as the eventFingerprintMap key
         * and as the DeviceEventResult code. Packets whose atom is absent here are dropped.
         */
        private val DISPATCH_MAP = mapOf(
            "com.pantanal.action.APPS_LIST" to 401,
            "com.pantanal.action.APPS_GAME" to 402
        )
    }

    private val subscriberMap = mutableMapOf<String, EventConfig>()
    /**
     * Maps each event code to the callIds subscribed to it. Every access in this class holds this
     * map's own monitor.
     */
    internal val eventFingerprintMap = mutableMapOf<Int, MutableSet<String>>()

    init {
        // Registration happens in the constructor, so batches can arrive before any subscriber
        // exists. Such batches find no fingerprints and notify nobody.
        init()
    }


    // intent数据处理
    // 1 解析intent内容  2 组装result

    private fun dispatchSpecificIntents(intents: List<EventPacket>) {
        OplusLog.printI(TAG, "dispatchSpecificIntents ${intents.size}")
        intents.filter {
            DISPATCH_MAP.keys.contains(it.intent.atom)
        }.forEach {
            // An atom listed in DISPATCH_MAP becomes targetCode; for example, the second entry
            // yields 402. Each matching packet gets its own worker task.
            DISPATCH_MAP[it.intent.atom]?.let { targetCode ->
                ExecutorsHelper.getInstance().executeOnMultiWorker(TaskRunnable("it-ehub-dispatch-sp") {
                    OplusLog.printI(TAG, "dispatchSpecificIntents ${it.intent.atom}")
                    // lazy defers the protobuf-to-JSON print and the Bundle building until the
                    // first notification. With no subscribers, nothing is serialized, and all
                    // subscribers share one result object.
                    val deviceResult = lazy {
                        val bundle = Bundle()
                        val jsonString = JsonFormat.printer().print(it)
                        bundle.putString("intent", jsonString)
                        DeviceEventResult(targetCode, 0, 0, "", bundle)
                    }
                    // The callIds are copied under the lock so that notifications run outside it.
                    // Subscribers added or removed meanwhile do not affect this round.
                    val fingerprints = synchronized(eventFingerprintMap) {
                        eventFingerprintMap[targetCode]?.toList()
                    }
                    fingerprints?.forEach { callId ->
                        context.notifySubscriber(callId, deviceResult.value)
                    }
                })
            }
        }
    }




    override fun addSubscriber(callId: String?, config: EventConfig?): Int {
        OplusLog.printI(TAG, "addSubscriber=$callId, all event=${config?.eventSet?.joinToString { "," }}")

        val eventSet = config?.eventSet
        // Returns 16 and stores nothing when the callId, config or event set is null, or the event
        // set is empty. Success returns 1.
        if (config == null || eventSet == null || eventSet.isEmpty() || callId == null) {
            return 16
        }

        synchronized(subscriberMap) {
            // A later call with the same callId replaces the stored config.
            subscriberMap[callId] = config
        }

        synchronized(eventFingerprintMap) {
            eventSet.forEach { event ->
                val fingerprintSet = eventFingerprintMap[event.eventType] ?: mutableSetOf<String>().also { set ->
                    eventFingerprintMap[event.eventType] = set
                }
                fingerprintSet.add(callId)
            }
        }

        return 1
    }

    override fun dispatchIntents(intents: List<EventPacket>) {
        dispatchSpecificIntents(intents)
    }

    override fun getAvailableEvent(): Set<Event> {
        // Advertises exactly the two codes that DISPATCH_MAP can produce.
        return setOf(
            Event(401, null),
            Event(402, null)
        )
    }

    fun init() {
        IntentManager.addPolicy(this)
    }

    override fun release() {
        synchronized(subscriberMap) {
            subscriberMap.clear()
        }

        synchronized(eventFingerprintMap) {
            eventFingerprintMap.clear()
        }

        // Until this call, IntentManager still hands batches to this instance, but the cleared map
        // leaves them with nobody to notify.
        IntentManager.removePolicy(this)
    }

    override fun removeSubscriber(callId: String?) {
        OplusLog.printI(TAG, "removeSubscriber=$callId")
        // An unknown callId returns at once. Otherwise the callId is removed from every event
        // type's set, and sets that become empty stay in the map.
        val config = synchronized(subscriberMap) {
            subscriberMap.remove(callId)
        } ?: return

        synchronized(eventFingerprintMap) {
            eventFingerprintMap.values.forEach { fingerprintSet ->

                fingerprintSet.remove(callId)

            }
        }
    }
}
