/*
 * Defines event 308, which has no related event codes.
 */
package app.event.model

import event.BaseEvent2

class EventNoRelated : BaseEvent2() {
    override val relatedEvents: List<Int> = emptyList()
    override val event: Int = 308
}
