/*
 * Declares event 309 with related events 18, 5 and 7.
 */
package event

import event.BaseEvent2

class Event309: BaseEvent2() {

    override val event: Int
        get() = 309

    override val relatedEvents: List<Int> = listOf(18, 5, 7)
}
