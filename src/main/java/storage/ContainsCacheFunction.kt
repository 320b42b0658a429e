/*
 * Function from key to value that can also report membership through in.
 */
package storage

import kotlin.jvm.functions.Function1

interface ContainsCacheFunction<P : Any, R : Any> : Function1<P, R> {
    operator fun contains(key: P): Boolean
}
