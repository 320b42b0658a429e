/*
 * Captures an NFC card event where cardAid and cardType must be supplied but cardUid may be null;
 * data class equality compares all five constructor values.
 */
package com.oplus.deepthinker.ability.ai.intentdecision.data.event

import com.oplus.deepthinker.ability.ai.intentdecision.data.event.base.RawEvent

/**
 * NFC卡片事件
 */
data class NfcCardEvent(
    override val eventType: Int,
    override val timeStamp: Long,
    
    // NFC卡片信息
    val cardAid: String,              // 卡片AID
    val cardUid: String? = null,      // 卡片UID
    val cardType: String,             // 卡片类型
    
) : RawEvent() {
    companion object {
        private const val serialVersionUID: Long = 1L
    }
}
