/*
 * Zero-argument supplier that can report whether its value was computed.
 */
package storage

import kotlin.jvm.functions.Function0

interface IsComputedLazy<out T> : Function0<T> {
    fun isComputed(): Boolean
}
