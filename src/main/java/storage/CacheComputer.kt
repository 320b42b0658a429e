/*
 * Cache that returns the value for a key, computing it on demand.
 */
package storage

import kotlin.jvm.functions.Function0

interface CacheComputer<K : Any, V : Any> {
    fun getOrCompute(key: K, compute: Function0<V>): V
}
