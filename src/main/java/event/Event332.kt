/*
 * Declares event 332 with related events 5 and 7.
 */
package event

import event.BaseEvent2

class Event332: BaseEvent2() {

    override val event: Int
        get() = 332

    override val relatedEvents: List<Int> = listOf(5, 7)
}
