package com.oplus.elvivia.ability.ai.eventassociation.config

import androidx.annotation.Keep

/**
 * 端侧训练配置
 */
@Keep
data class TrainConfig(
    /**
     * 能力学习器列表
     */
    var learnerList: List<Int>,

    /**
     * 能力callback列表
     */
    var callbackIdList: List<Int>
)
