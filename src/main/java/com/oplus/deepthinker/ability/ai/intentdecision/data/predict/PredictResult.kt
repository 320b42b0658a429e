/*
 * Bundles one prediction's id, score, trace id and target channels; score and trace id default to
 * zero, and channels to an empty list.
 */
package com.oplus.deepthinker.ability.ai.intentdecision.data.predict

import androidx.annotation.Keep

@Keep
data class PredictResult(
    var predictId: String,
    var predictScore: Double = 0.0,
    var predictChannels: MutableList<Channel> = mutableListOf(),
    var traceId: Long = 0L
){
    /**
     * Drops duplicate main ids through a hash set, so the result's order is not kept; for example,
     * channels 1_0, 1_2 and 4_0 yield 1 and 4.
     */
    fun getMainChannels(): List<Int> {
        val mainChannels = hashSetOf<Int>()
        for(channel in predictChannels){
            mainChannels.add(channel.mainChannelId)
        }
        return mainChannels.toList()
    }
}
