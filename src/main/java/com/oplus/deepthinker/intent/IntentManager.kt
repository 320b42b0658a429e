/*
 * Central intent hub. register stores the Context and adds the tunnel consumer to TunnelUtils.
 * From then on, each packet batch the consumer receives goes through relayIntents and
 * onIntentProduced to dispatchIntents. dispatchIntents hands the batch to every registered
 * IntentPolicy. Policies join and leave through addPolicy and removePolicy. register must run
 * before context is read, because context is lateinit.
 */
package com.oplus.deepthinker.intent

import android.annotation.SuppressLint
import android.content.Context
import com.oplus.elvivia.datum.EventPacket
import com.oplus.elvivia.internal.api.data.TunnelConsumer
import com.oplus.elvivia.internal.api.data.TunnelUtils
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.work.ExecutorsHelper
import com.oplus.elvivia.internal.api.work.TaskRunnable

object IntentManager : IntentContext {
    private const val TAG = "IntentManager"
    private val tunnelConsumer = object : TunnelConsumer(TAG, setOf(58)) {
        override fun consumePackets(packet: List<EventPacket>): List<EventPacket> {
            relayIntents(packet)
            // The batch is returned unchanged after it has been relayed.
            return packet
        }
    }
    @SuppressLint("StaticFieldLeak")
    override lateinit var context: Context
        private set

    private val policies = mutableSetOf<IntentPolicy>()

    /**
     * Returns the live backing set, not a copy, so callers see later additions and removals.
     */
    fun getPolicies(): Set<IntentPolicy> {
        return policies
    }

    fun addPolicy(policy: IntentPolicy) {
        policies.add(policy)
    }

    fun removePolicy(policy: IntentPolicy) {
        policies.remove(policy)
    }

    private fun dispatchIntents(intents: List<EventPacket>) {
        OplusLog.printI(TAG, "dispatchIntents ${intents.size}")
        // The whole policy loop runs as one TaskRunnable on ExecutorsHelper, and every policy
        // receives the same list instance.
        ExecutorsHelper.getInstance().executeOnMultiWorker(TaskRunnable("dispatchIntents") {
            getPolicies().forEach { it.dispatchIntents(intents) }
        })
    }

    override fun onIntentProduced(intents: List<EventPacket>) {
        OplusLog.printI(TAG, "onIntentProduced ${intents.size}")
        dispatchIntents(intents)
    }

    fun register(context: Context) {
        this.context = context
        TunnelUtils.addConsumer(tunnelConsumer)
    }

    fun unregister() {
        TunnelUtils.remove(tunnelConsumer)
    }

    private fun relayIntents(packs: List<EventPacket>) {
        onIntentProduced(packs)
    }
}
