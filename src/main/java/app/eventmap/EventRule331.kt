/*
 * Registers event 331 and lists events 18, 7, 15 and 322 as related.
 */
package app.eventmap

import event.BaseEvent2

class EventRule331 : BaseEvent2() {
    override val relatedEvents: List<Int> = listOf(18, 7, 15, 322)
    override val event: Int = 331
}
