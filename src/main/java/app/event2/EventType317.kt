/*
 * Declares event 317, which is related only to events 19 and 7.
 */
package app.event2

import event.BaseEvent2

class EventType317 : BaseEvent2() {
    override val event: Int = 317
    override val relatedEvents: List<Int> = listOf(19, 7)
}
