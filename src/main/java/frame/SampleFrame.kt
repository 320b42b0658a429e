package frame

/**
 * A table of samples with named feature columns of equal length.
 */
class SampleFrame<T>(private val columnMap: LinkedHashMap<String, List<T>>) : BaseCluster<T> {

    override fun columns(): List<List<T>> = columnMap.values.toList()

    override fun nrow(): Int = columnMap.values.firstOrNull()?.size ?: 0

    fun column(name: String): List<T>? = columnMap[name]

    companion object {
        /** A frame of the given (name, values) columns. */
        @JvmStatic
        fun <T> of(vararg columns: Pair<String, List<T>>): SampleFrame<T> =
            SampleFrame(LinkedHashMap<String, List<T>>().apply { columns.forEach { put(it.first, it.second) } })
    }
}
