/*
 * Records an app activity by package and activity name with the code 21, reported as
 * "package/activity". Its equality also requires BaseAction.equals to match, and the hash starts
 * from the base hash.
 */
package com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean

class AppActivityAction : BaseAction {

    private val pkgName: String
    val activityName: String

    constructor(
        pkgName: String, activityName: String, actionId: Long, timeStamp: Long
    ) : this(pkgName, activityName) {
        // init receives actionId then timeStamp, the same order in which copy passes them.
        init(21, actionId, timeStamp)
    }

    constructor(pkgName: String, activityName: String) {
        this.pkgName = pkgName
        this.activityName = activityName
    }

    override fun copy(actionId: Long, timeStamp: Long): BaseAction {
        return AppActivityAction(pkgName, activityName, actionId, timeStamp)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Requires an exact class match, so an instance of any other class never equals this one.
        if (javaClass != other?.javaClass) {
            return false
        }
        // The base state must match before the names are compared.
        if (!super.equals(other)) {
            return false
        }
        val that = other as AppActivityAction
        if (pkgName != that.pkgName) {
            return false
        }
        return activityName == that.activityName
    }

    override fun getEvent(): String {
        return "$pkgName/$activityName"
    }

    override fun hashCode(): Int {
        // Starts from the base hash and folds in each name with the multiplier 31, covering the
        // same fields that equals checks.
        var result = super.hashCode()
        result = 31 * result + pkgName.hashCode()
        result = 31 * result + activityName.hashCode()
        return result
    }

    override fun toString(): String {
        return "AppActivityAction(pkgName='$pkgName', activityName='$activityName')"
    }
}
