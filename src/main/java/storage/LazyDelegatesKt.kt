/*
 * Lets IsComputedLazy and SimpleLazy back properties with by; each read calls invoke().
 */
package storage

import kotlin.reflect.KProperty

operator fun <T : Any> IsComputedLazy<T>.getValue(
    thisRef: Any?,
    property: KProperty<*>
): T = invoke()

operator fun <T> SimpleLazy<T>.getValue(
    thisRef: Any?,
    property: KProperty<*>
): T? = invoke()
