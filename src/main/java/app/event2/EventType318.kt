/*
 * Declares event 318, which is related to events 3, 13 and 7.
 */
package app.event2

import event.BaseEvent2

class EventType318: BaseEvent2(){
    override val event: Int = 318
    override val relatedEvents: List<Int> = listOf(3, 13, 7)
}
