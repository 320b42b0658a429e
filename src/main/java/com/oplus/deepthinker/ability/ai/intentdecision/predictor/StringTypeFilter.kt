/*
 * Returns true only for String values, so null and other types are rejected.
 */
package com.oplus.deepthinker.ability.ai.intentdecision.predictor

import java.io.Serializable

/**
 * filter values of string type
 */
object StringTypeFilter : Function1<Serializable?, Boolean> {
    override fun invoke(value: Serializable?): Boolean {
        return value is String
    }
}
