/*
 * MiniProgramAction records a mini program running inside a host package and activity under action
 * ID 19. The event key joins the package and the mini program name, and toString prints a readable
 * one-line summary.
 */
package com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean

import com.oplus.deepthinker.pcshare.core.userprofile.utils.UserLabelUtils

data class MiniProgramAction(val miniProgramName: String, private val activityName: String, private val pkgName: String) :
    BaseAction() {
    constructor(
        miniProgramName: String,
        activityName: String, pkgName: String,
        startTimestamp: Long, endTimestamp: Long
    ) : this(miniProgramName, activityName, pkgName) {
        super.init(19, startTimestamp, endTimestamp)
    }

    override fun copy(startTimestamp: Long, endTimestamp: Long): BaseAction {
        return MiniProgramAction(this.miniProgramName, this.activityName, this.pkgName, startTimestamp, endTimestamp)
    }

    override fun getEvent(): String {
        // For example, the package "com.example.chat" with the mini program "Maps" gives
        // "com.example.chat/Maps". The activity name is not part of the key.
        return "$pkgName/$miniProgramName"
    }

    override fun toString(): String {
        // Prints the start and end times as formatted by UserLabelUtils.formatDateTime, then the
        // action ID and event key, ending with a newline.
        return UserLabelUtils.formatDateTime(getMStartTimeStamp()) + ":" + UserLabelUtils.formatDateTime(
            getMEndTimeStamp()
        ) +
                ",${getMActionID()} : ${getEvent()} \n"
    }

}
