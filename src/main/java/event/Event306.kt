/*
 * Declares event 306 with related events 13 and 7.
 */
package event

import event.BaseEvent2

class Event306: BaseEvent2() {

    override val event: Int
        get() = 306

    override val relatedEvents: List<Int> = listOf(13, 7)
}
