package storage

import functional.CorruptionHandler

/**
 * Adds no members; both parameter and result types are non-null.
 */
interface MemoizedFunction<P : Any, R : Any> : CorruptionHandler<P, R>
