/*
 * Declares rule event 337, whose only related event is 37.
 */
package event.rule

import event.BaseEvent2

class EventRule337 : BaseEvent2() {

    override val relatedEvents = listOf(37)

    override val event = 337
}
