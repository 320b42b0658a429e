/*
 * Describes one mini program stay from enterTime to exitTime; the program name must be given,
 * while the package and activity names default to null.
 */
package com.oplus.deepthinker.ability.ai.intentdecision.data.event

import com.oplus.deepthinker.ability.ai.intentdecision.data.event.base.RawEvent

/**
 * 小程序事件
 */
data class MiniProgramEvent(
    override val eventType: Int,
    override val timeStamp: Long,
    
    // 时间信息
    val enterTime: Long,              // 进入时间
    val exitTime: Long,               // 退出时间
    
    // 应用信息
    val packageName: String? = null,  // 包名
    val activityName: String? = null, // 活动名
    val miniProgramName: String,      // 小程序名称
    
) : RawEvent() {
    companion object {
        /**
         * A const in a companion becomes a static field, which is the form Java serialization
         * reads.
         */
        private const val serialVersionUID: Long = 1L
    }
}
