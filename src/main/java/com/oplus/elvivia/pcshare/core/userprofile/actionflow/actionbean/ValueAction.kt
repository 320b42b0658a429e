/*
 * Carries an integer value as a timed action whose event text is that value in decimal. copy and
 * the three-argument constructor apply init, and toString shows start, end, mActionID and the
 * value, ending with a newline.
 */
package com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean

import com.oplus.deepthinker.pcshare.core.userprofile.utils.UserLabelUtils

class ValueAction(private val value: Int) : BaseAction() {
    override fun getEvent(): String = value.toString()

    override fun copy(startTimeStamp: Long, endTimeStamp: Long): BaseAction = ValueAction(value, startTimeStamp, endTimeStamp)

    override fun toString(): String = UserLabelUtils.formatDateTime(mStartTimeStamp).toString() + ":" + UserLabelUtils.formatDateTime(mEndTimeStamp) + "," + mActionID + " : " + getEvent() + " \n"

    constructor(value: Int, startTimeStamp: Long, endTimeStamp: Long) : this(value) {
        this.init(34, startTimeStamp, endTimeStamp)
    }

    companion object {}
}
