/*
 * Contract for recording one action, with an amount (default 1) and a duration, into the bucket
 * for a time pair.
 */
package action.stat

import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction

interface ActionStatRecorder {

    fun add(
        timePair: TimePair<Int, Int>,
        newestAction: BaseAction,
        countable: Boolean,
        duration: Long,
        action: Int = 1
    )
}
