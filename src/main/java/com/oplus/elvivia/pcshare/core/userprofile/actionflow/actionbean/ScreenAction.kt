/*
 * Records a screen change keyed by an integer type as a timed action, with the type in decimal as
 * its event text. Equality and hash use only the type, so any two spans of the same type are
 * equal.
 */
package com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean

import app.database.TimeFormatter

class ScreenAction(val type : Int): BaseAction(){
    override fun getEvent() = type.toString()
    override fun copy(startTimeStamp: Long, endTimeStamp: Long): BaseAction = ScreenAction(startTimeStamp, endTimeStamp, type)

    constructor(startTimeStamp: Long, endTimeStamp: Long, type:Int) : this(type) {
        this.init(13, startTimeStamp, endTimeStamp)
    }

    /**
     * Both times are rendered through TimeFormatter.formatTimestamp.
     */
    override fun toString(): String = "ScreenAction(type=$type, startTime:${TimeFormatter.formatTimestamp(mStartTimeStamp)},endTime:${TimeFormatter.formatTimestamp(mEndTimeStamp)}})\n"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScreenAction) return false

        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        return type.hashCode()
    }
}
