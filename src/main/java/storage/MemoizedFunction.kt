/*
 * Marker for a one-argument function whose results are memoized per key.
 */
package storage

import kotlin.jvm.functions.Function1

interface MemoizedFunction<P : Any, R : Any> : Function1<P, R>
