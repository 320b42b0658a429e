/*
 * Declares event 314, which has an empty list of related events.
 */
package app.event2

import event.BaseEvent2

class EventType314: BaseEvent2() {
    override val event: Int = 314
    override val relatedEvents: List<Int> = emptyList()
}
