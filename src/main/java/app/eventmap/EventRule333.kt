/*
 * Registers event 333, lists seven related events including 331, and overrides isSupported to
 * return true unconditionally.
 */
package app.eventmap

import event.BaseEvent2

class EventRule333 : BaseEvent2() {
    override val relatedEvents: List<Int> = listOf(
        3, 803,
        6, 30,
        34, 32,
        331
    )
    override val event: Int = 333

    override fun isSupported(): Boolean {
        return true
    }
}
