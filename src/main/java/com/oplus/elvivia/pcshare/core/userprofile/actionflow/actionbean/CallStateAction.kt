/*
 * Wraps a call-state type as an action under id 11. Its event string is the type's decimal text,
 * and copy yields a PhoneCallAction with the same type and the new range.
 */
package com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean

class CallStateAction(private val type: Int) : BaseAction() {

    override fun copy(mStartTimeStamp: Long, mEndTimeStamp: Long): BaseAction {
        return PhoneCallAction(mStartTimeStamp, mEndTimeStamp, type)
    }

    override fun getEvent(): String {
        return type.toString() + ""
    }

    constructor(type: Int, startTime: Long, endTime: Long) : this(type) {
        init(11, startTime, endTime)
    }

    companion object {}
}
