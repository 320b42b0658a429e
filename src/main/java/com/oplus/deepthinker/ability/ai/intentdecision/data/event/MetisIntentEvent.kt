/*
 * An event record that pairs RawEvent's type and timestamp with an intent id and a policy name,
 * both nullable and null by default.
 */
package com.oplus.deepthinker.ability.ai.intentdecision.data.event

import com.oplus.deepthinker.ability.ai.intentdecision.data.event.base.RawEvent

/**
 * Metis意图事件
 */
data class MetisIntentEvent(
    override val eventType: Int,
    override val timeStamp: Long,
    
    // 意图标识
    val intentId: Long? = null,
    val policyName: String? = null,
    
) : RawEvent() {
    companion object {
        private const val serialVersionUID: Long = 1L
    }
}
