/*
 * Declares event 323 with related events 35 and 7.
 */
package event

import event.BaseEvent2

class Event323: BaseEvent2() {

    override val event: Int
        get() = 323

    override val relatedEvents: List<Int> = listOf(35, 7)
}
