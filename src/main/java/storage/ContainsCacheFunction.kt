package storage

import functional.CorruptionHandler

interface ContainsCacheFunction<P : Any, R : Any> : CorruptionHandler<P, R> {
    /**
     * Being an operator, this lets callers write key in this function.
     */
    operator fun contains(key: P): Boolean
}
