/*
 * Declares event 315, which has an empty list of related events.
 */
package app.event2

import event.BaseEvent2

class EventType315: BaseEvent2() {
    override val event: Int = 315
    override val relatedEvents: List<Int> = emptyList()
}
