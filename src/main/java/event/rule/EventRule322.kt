/*
 * Declares rule event 322, listing related events 18, 304 and 330.
 */
package event.rule

import event.BaseEvent2

class EventRule322 : BaseEvent2() {

    override val relatedEvents = listOf(
        18,
        304,
        330
    )

    override val event = 322
}
