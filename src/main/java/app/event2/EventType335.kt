/*
 * Declares event 335, whose only related event is 519.
 */
package app.event2

import event.BaseEvent2

class EventType335 : BaseEvent2() {
    override val event: Int = 335
    override val relatedEvents: List<Int> = listOf(519)
}
