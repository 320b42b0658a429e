/*
 * Factory for the caching primitives in this package: memoized and membership-aware functions, key
 * caches, and lazies with defaults or recursion fallbacks. It also offers a compute entry point
 * for one-off computations. The caller supplies the computation as a function, and the returned
 * object decides when it runs.
 */
package storage

import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function0

interface StorageManager {
    fun <K : Any, V : Any> createMemoizedFunction(
        compute: Function1<K, V>
    ): MemoizedFunction<K, V>

    /**
     * V may be nullable, but the cache is typed to hold V & Any, a non-null value.
     */
    fun <K : Any, V : Any?> createComputeCache(): CacheComputer<K, V & Any>

    fun <K : Any, V : Any> createContainsCacheFunction(
        compute: Function1<K, V>
    ): ContainsCacheFunction<K, V>

    fun <T : Any?> createLazy(compute: Function0<T>): IsComputedLazy<T>

    /**
     * The result is typed non-null even though compute may be declared to return null.
     */
    fun <T : Any?> createSimpleLazy(compute: Function0<T>): SimpleLazy<T & Any>

    fun <T : Any> createLazyWithDefault(
        compute: Function0<T>,
        defaultValue: T
    ): IsComputedLazy<T>

    fun <K : Any, V : Any?> createCache(): MemoizedCache<K, V>

    fun <T : Any?> compute(computation: Function0<T>): T

    fun <T : Any?> createLazyWithFallback(
        compute: Function0<T>,
        onRecursion: Function1<Boolean, T>?,
        postCompute: Function1<T, Unit>
    ): IsComputedLazy<T>
}
