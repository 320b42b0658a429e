/*
 * Declares rule event 324, listing related events 13 and 7.
 */
package event.rule

import event.BaseEvent2

class EventRule324 : BaseEvent2() {

    override val relatedEvents = listOf(13, 7)

    override val event: Int = 324
}
