/*
 * Declares rule event 312, listing related events 18, 14 and 7.
 */
package event.rule

import event.BaseEvent2

class EventRule312 : BaseEvent2() {

    override val relatedEvents = listOf(
        18,
        14,
        7
    )

    override val event = 312
}
