/*
 * Declares event 304, with related events 13 and 7.
 */
package eventconfig

import event.BaseEvent2

class BasicEventConfig : BaseEvent2() {

    override val event: Int
        get() = 304

    override val relatedEvents: List<Int>
        get() = listOf(13, 7)
}
