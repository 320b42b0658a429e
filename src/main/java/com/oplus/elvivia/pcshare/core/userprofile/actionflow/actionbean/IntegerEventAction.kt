/*
 * Holds a plain integer as a timed action, with the integer in decimal as its event text. Only the
 * three-argument constructor and copy call init.
 */
package com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean

import com.oplus.deepthinker.pcshare.core.userprofile.utils.UserLabelUtils

class IntegerEventAction(private val value: Int) : BaseAction() {
    override fun getEvent(): String = value.toString()

    /**
     * Returns the subclass type rather than BaseAction, so callers get an IntegerEventAction
     * without a cast.
     */
    override fun copy(startTimeStamp: Long, endTimeStamp: Long): IntegerEventAction =
        IntegerEventAction(value, startTimeStamp, endTimeStamp)

    override fun toString(): String = UserLabelUtils.formatDateTime(mStartTimeStamp).toString() + ":" + UserLabelUtils.formatDateTime(mEndTimeStamp) + "," + mActionID + " : " + this.value + "\n"

    constructor(value: Int, startTimeStamp: Long, endTimeStamp: Long) : this(value) {
        this.init(35, startTimeStamp, endTimeStamp)
    }
}
