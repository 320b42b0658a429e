package component

/**
 * A component whose configuration can be replaced while it runs.
 */
interface ConfigUpdatable<T> {
    fun update(config: T)
}
