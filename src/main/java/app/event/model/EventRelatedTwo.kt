/*
 * Defines event 330, whose related event codes are 15 and 7.
 */
package app.event.model

import event.BaseEvent2

class EventRelatedTwo : BaseEvent2() {
    override val relatedEvents: List<Int> = listOf(15, 7)
    override val event: Int = 330
}
