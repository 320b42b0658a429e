/*
 * Casts a serializable value to String; a null value or any non-String value makes the cast throw.
 */
package com.oplus.deepthinker.ability.ai.intentdecision.predictor

import java.io.Serializable

/**
 * cast value to string
 */
object StringCaster : Function1<Serializable?, String?> {
    override fun invoke(value: Serializable?): String? {
        return value as String
    }
}
