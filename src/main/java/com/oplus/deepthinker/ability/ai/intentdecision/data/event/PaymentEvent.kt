/*
 * Records a payment event with a package name and a payment type string, both required and
 * non-null, alongside RawEvent's type and timestamp.
 */
package com.oplus.deepthinker.ability.ai.intentdecision.data.event

import com.oplus.deepthinker.ability.ai.intentdecision.data.event.base.RawEvent

/**
 * 支付事件
 */
data class PaymentEvent(
    override val eventType: Int,
    override val timeStamp: Long,
    
    // 应用信息
    val pkgName: String,             // 包名
    val paymentType: String,         // 支付类型
    
) : RawEvent() {
    companion object {
        private const val serialVersionUID: Long = 1L
    }
}
