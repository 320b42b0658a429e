package frame

/**
 * Samples stored by column: columns()[c][r] is feature c of sample r.
 */
interface BaseCluster<T> {
    fun columns(): List<List<T>>

    /** Number of samples (rows). */
    fun nrow(): Int
}
