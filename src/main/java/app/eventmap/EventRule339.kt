/*
 * Registers event 339 with related events 41, 7 and 331, and overrides isSupported to return true
 * unconditionally.
 */
package app.eventmap

import event.BaseEvent2

class EventRule339 : BaseEvent2() {
    override val relatedEvents: List<Int> = listOf(41, 7, 331)
    override val event: Int = 339

    override fun isSupported(): Boolean {
        return true
    }
}
