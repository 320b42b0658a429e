package com.oplus.deepthinker.ability.ai.userprofile.config

import androidx.annotation.Keep

/**
 * 打车习惯配置
 */
@Keep
data class TaxiHabitConfig(
    var studyDays: Int = DEFAULT_CAR_ORDER_LEARN_PERIOD, // 最近多少天内下单行为，默认30天
    var minOrderCount: Int = MIN_NUM, // 最少订单次数，默认2次
    var studyActivitySet: Set<String> = LinkedHashSet() // 研究的App页面
) {
    /**
     * Used only as constructor defaults; both fields are var, so callers may overwrite them.
     */
    companion object {
        private const val DEFAULT_CAR_ORDER_LEARN_PERIOD = 30
        private const val MIN_NUM = 2
    }
}
