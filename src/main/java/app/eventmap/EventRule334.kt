/*
 * Registers event 334 with events 30 and 331 as its related events.
 */
package app.eventmap

import event.BaseEvent2

class EventRule334 : BaseEvent2() {
    override val relatedEvents: List<Int> = listOf(30, 331)
    override val event: Int = 334
}
