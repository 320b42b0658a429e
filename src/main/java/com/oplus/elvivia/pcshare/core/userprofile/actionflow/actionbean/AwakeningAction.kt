/*
 * Marks a wake event as a timed action carrying an integer value, whose decimal text is the event.
 */
package com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean

import app.event.AwakeSleepEvent
import com.oplus.deepthinker.pcshare.core.userprofile.utils.UserLabelUtils

class AwakeningAction(private val value : Int) : BaseAction() {
    override fun getEvent(): String = value.toString()

    override fun copy(startTimeStamp: Long, endTimeStamp: Long): BaseAction = AwakeningAction(value).also { it.init(33, startTimeStamp, endTimeStamp) }

    override fun toString(): String = UserLabelUtils.formatDateTime(mStartTimeStamp).toString() + ":" + UserLabelUtils.formatDateTime(mEndTimeStamp) + "," + mActionID + " : " + getEvent() + " \n"

    /**
     * The value is always 1 here, and start and end both take the event timestamp. copy keeps the
     * value and reuses the same init constant.
     */
    constructor(awakeningEvent: AwakeSleepEvent) : this(1) {
        this.init(33, awakeningEvent.timestamp, awakeningEvent.timestamp)
    }

    companion object {}
}
