/*
 * Records a switch to a package as a timed action. Equality and hash depend on the package name
 * and the optional app type, never on times.
 */
package com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean

class AppSwitchAction(val packageName: String, var appType: Int?): BaseAction() {
    override fun getEvent() : String = packageName

    override fun copy(startTimeStamp: Long, endTimeStamp: Long): BaseAction = AppSwitchAction(startTimeStamp, endTimeStamp, this.packageName, this.appType)

    /**
     * Times come first here, unlike in the primary constructor, and appType defaults to null. copy
     * uses this form so the app type carries over.
     */
    constructor(startTimeStamp: Long, endTimeStamp: Long,  pkgName: String,  appType: Int? = null) : this(pkgName, appType) {
        this.init(2, startTimeStamp, endTimeStamp)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppSwitchAction) return false

        if (packageName != other.packageName) return false
        if (appType != other.appType) return false

        return true
    }

    /**
     * A null appType hashes as 0. Since appType is a var, changing it while the action is a hash
     * key would lose it.
     */
    override fun hashCode(): Int {
        var result = packageName.hashCode()
        result = 31 * result + (appType?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AppSwitchAction(packageName=$packageName, appType=$appType)"
    }
}
