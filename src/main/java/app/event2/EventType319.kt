/*
 * Declares event 319, which is related to events 20, 3, 13 and 7.
 */
package app.event2

import event.BaseEvent2

class EventType319: BaseEvent2(){
    override val event: Int = 319
    override val relatedEvents: List<Int> = listOf(20, 3, 13, 7)
}
