/*
 * Holds a fixed, read-only set of integer event ids; the listing order has no meaning.
 */
package tracking.events

object TrackedEventIds {
    val eventIds: Set<Int> = setOf(
        56,
        15,
        25,
        61,
        58,
        62,
        68,
        70,
        71,
        75,
        77
    )
}
