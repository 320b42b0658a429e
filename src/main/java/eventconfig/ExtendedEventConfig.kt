/*
 * Declares event 305, relating it to events 13, 7 and 5.
 */
package eventconfig

import event.BaseEvent2

class ExtendedEventConfig : BaseEvent2() {
    override val event: Int
        get() = 305

    override val relatedEvents: List<Int>
        get() = listOf(13, 7, 5)
}
