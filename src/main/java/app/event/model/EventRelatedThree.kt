/*
 * Defines event 310, whose related event codes are 15, 7 and 18.
 */
package app.event.model

import event.BaseEvent2

class EventRelatedThree : BaseEvent2() {
    override val relatedEvents: List<Int> = listOf(15, 7, 18)
    override val event: Int = 310
}
