/*
 * Represents one activity of a package as a timed action. Equality and hash use only the package
 * and activity names, so two spans of the same screen are equal whatever their times.
 */
package com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean

import com.oplus.deepthinker.pcshare.core.userprofile.utils.UserLabelUtils

class ActivityAction(private val pkgName : String, val activityName : String) : BaseAction()
{
    /**
     * The key puts the activity first: package "a.b" with activity "Main" gives "Main,a.b", while
     * getEvent gives "a.b/Main". hashCode is taken from this key.
     */
    fun getActivityKey(): String = activityName + "," + pkgName
    override fun getEvent(): String = pkgName + "/" + activityName

    override fun copy(startTimeStamp: Long, endTimeStamp: Long): BaseAction = ActivityAction(pkgName, activityName, startTimeStamp, endTimeStamp)

    constructor(pkgName: String, activityName: String, startTimeStamp: Long, endTimeStamp: Long) : this(pkgName, activityName) {
        this.init(16, startTimeStamp, endTimeStamp)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is ActivityAction) return false

        return other.pkgName == pkgName && other.activityName == activityName
    }

    override fun hashCode() = getActivityKey().hashCode()

    override fun toString(): String = UserLabelUtils.formatDateTime(mStartTimeStamp).toString() + ":" + (UserLabelUtils.formatDateTime(mEndTimeStamp)).toString() + "," + mActionID + " : " + getActivityKey()
}
