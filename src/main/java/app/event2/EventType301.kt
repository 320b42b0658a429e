/*
 * Declares event 301, which is related to events 3, 13 and 7.
 */
package app.event2

import event.BaseEvent2

class EventType301 : BaseEvent2() {
    override val event: Int = 301
    override val relatedEvents: List<Int> = listOf(3, 13, 7)
}
