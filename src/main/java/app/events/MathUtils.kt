/*
 * Double helpers for clamping to ±limit, a clamped logistic sigmoid, and equality within an
 * inclusive absolute 1e-4 tolerance.
 */
package app.events

import kotlin.math.abs
import kotlin.math.exp

fun Double.clamp(limit: Double): Double {
    return if (abs(this) <= limit) this else {
        if (this < limit) -limit else limit
    }
}

fun Double.isNearlyOne(): Boolean {
    return this.nearlyEqual(1.0)
}

fun Double.isNearlyZero(): Boolean {
    return this.nearlyEqual(0.0)
}

/**
 * Clamping bounds the exponent, e.g. maxInput 10 turns 50 into 10, giving about 0.99995.
 */
fun Double.sigmoid(maxInput: Double): Double {
    return 1.0 / (exp(-(this.clamp(maxInput))) + 1.0)
}

fun Double.nearlyEqual(target: Double): Boolean {
    val diff = this - target
    return !(abs(diff) > 1e-4)
}

fun Double.sign(): Double {
    return if (this >= 0) 1.0 else -1.0
}
