package com.oplus.deepthinker.ability.ai.intentdecision.data.event

import com.oplus.deepthinker.ability.ai.intentdecision.data.event.base.RawEvent

/**
 * 用户卡片事件: an adopted ubiquitous service card (EventPacket userCardInfo).
 */
data class UserCardEvent(
    override val eventType: Int,
    override val timeStamp: Long,
    val serviceId: String,
    val intentId: Long,
    val eventCode: Int,
    val policyName: String
) : RawEvent() {
    companion object {
        private const val serialVersionUID: Long = 1L
    }
}
