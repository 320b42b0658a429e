/*
 * Declares rule event 321 on related events 18, 15 and rule event 322, supported only while the
 * current user is the system user.
 */
package event.rule

import com.oplus.elvivia.internal.api.oplus.UserHandleInner
import event.BaseEvent2

class SystemUserEventRule321 : BaseEvent2() {

    override fun isSupported(): Boolean {
        return UserHandleInner.currentIsSystemUser()
    }

    override val relatedEvents = listOf(
        18,
        15,
        322
    )

    override val event = 321

    companion object
}
