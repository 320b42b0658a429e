/*
 * Carries one nearby POI scene reading; sceneType and sceneState default to -1 and categoryId
 * defaults to null when a constructor call leaves them out.
 */
package com.oplus.deepthinker.ability.ai.intentdecision.data.event

import com.oplus.deepthinker.ability.ai.intentdecision.data.event.base.RawEvent

/**
 * 附近POI字段事件
 */
data class NearPoiFieldEvent(
    override val eventType: Int,
    override val timeStamp: Long,
    
    // 场景信息
    val sceneType: Int = -1,          // 场景类型
    val sceneState: Int = -1,         // 场景状态
    val categoryId: String? = null,   // 分类ID
    
) : RawEvent() {
    companion object {
        private const val serialVersionUID: Long = 1L
    }
}
