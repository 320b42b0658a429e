/*
 * Declares rule event 338 on rule events 322 and 331, supported only while the current user is the
 * system user.
 */
package event.rule

import com.oplus.elvivia.internal.api.oplus.UserHandleInner
import event.BaseEvent2

class SystemUserEventRule338 : BaseEvent2() {

    override fun isSupported(): Boolean {
        return UserHandleInner.currentIsSystemUser()
    }

    override val relatedEvents = listOf(
        322,
        331
    )

    override val event = 338

}
