/*
 * Wraps an activity launch as a package and activity name pair with the code 26, and getEvent
 * reports it as "package/activity".
 */
package com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean

import com.oplus.deepthinker.pcshare.core.userprofile.utils.UserLabelUtils

class ActivityLaunchAction : BaseAction {

    /**
     * 包名
     */
    private val packageName: String

    /**
     * activity
     */
    private val activityName: String

    /**
     * Takes timeStamp before actionId and forwards them to init in that same order.
     */
    constructor(timeStamp: Long,actionId: Long,
        pkgName: String,
        activityName: String
    ) : this(pkgName,activityName) {
        init(26, timeStamp, actionId)
    }

    constructor(pkgName: String, activityName: String) {
        this.packageName=pkgName
        this.activityName=activityName
    }

    override fun copy(actionId: Long, timeStamp: Long): BaseAction {
        // Passes actionId into the timeStamp slot and timeStamp into the actionId slot, so init
        // receives them as actionId then timeStamp.
        return ActivityLaunchAction(actionId,timeStamp, packageName, activityName)
    }

    override fun getEvent(): String {
        return "$packageName/$activityName"
    }

    override fun toString(): String {
        // Shows the formatted start and end stamps, then the action ID, then package-activity.
        return ("${UserLabelUtils.formatDateTime(getMStartTimeStamp())}:${UserLabelUtils.formatDateTime(getMEndTimeStamp())},${getMActionID()}" +
                " : $packageName-$activityName")
    }
}
