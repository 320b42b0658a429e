/*
 * Pairs a main channel id with a sub channel id, which defaults to 0.
 */
package com.oplus.deepthinker.ability.ai.intentdecision.data.predict

import androidx.annotation.Keep

@Keep
data class Channel(var mainChannelId: Int,
                   var subChannelId: Int = 0){
    /**
     * Joins the two ids with an underscore; for example, 3 and 0 render as 3_0.
     */
    override fun toString(): String {
        return "${mainChannelId}_${subChannelId}"
    }
}
