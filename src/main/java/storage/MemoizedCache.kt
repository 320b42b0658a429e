package storage

/**
 * Cache made by StorageManager.createCache: keys are non-null, values may be null.
 */
interface MemoizedCache<K : Any, V>
