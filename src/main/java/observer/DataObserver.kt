package observer

/**
 * Takes new data or configuration pushed to it.
 */
interface DataObserver {
    fun update(data: Any?)
}
