/*
 * Declares rule event 325, whose only related event is 21.
 */
package event.rule

import event.BaseEvent2

class EventRule325 : BaseEvent2() {

    override val relatedEvents = listOf(
        21,
    )

    override val event = 325
}
