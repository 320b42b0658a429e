/*
 * Declares rule event 320 on related events 3 and 803, supported only for the system user.
 */
package event.rule

import com.oplus.elvivia.internal.api.oplus.UserHandleInner
import event.BaseEvent2

class SystemUserEventRule320 : BaseEvent2() {
    override fun isSupported(): Boolean {
        return UserHandleInner.currentIsSystemUser()
    }

    override val relatedEvents = listOf(3, 803)
    override val event = 320
}
