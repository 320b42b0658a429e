/*
 * Declares rule event 313, listing related events 18, 6 and 7.
 */
package event.rule

import event.BaseEvent2

class EventRule313 : BaseEvent2() {

    override val relatedEvents = listOf(
        18,
        6,
        7
    )

    override val event = 313

}
