/*
 * Logs a setting change as a timed action made of a setting id and an info string: id 5 with info
 * "on" gives the event text "5/on". Equality and hash combine the same two fields and ignore
 * timestamps. copy routes through the time-first constructor, which applies the fixed init
 * constant.
 */
package com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean

class SettingAction (val settingId : Int, val info:String): BaseAction()
{
    override fun getEvent(): String = "$settingId" + "/" + info

    override fun copy(startTimeStamp: Long, endTimeStamp: Long): BaseAction = SettingAction(startTimeStamp, endTimeStamp, settingId, info)

    constructor(startTimeStamp: Long, endTimeStamp: Long, settingId : Int, info:String) : this(settingId, info) {
        this.init(14, startTimeStamp, endTimeStamp)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SettingAction) return false

        if (settingId != other.settingId) return false
        if (info != other.info) return false

        return true
    }

    override fun hashCode(): Int {
        var result = settingId.hashCode()
        result = 31 * result + info.hashCode()
        return result
    }

  override fun toString(): String {
        return "SettingAction(id=$settingId, info=$info)"
    }
}
