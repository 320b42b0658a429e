/*
 * Package usage record made of a package name and an integer version under the code 12. getEvent
 * gives "name/version", for example "a.b/3".
 */
package com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean

class PackageUsageAction : BaseAction {

    val packageName: String
    /**
     * Because version is a var, changing it after construction changes both getEvent and what copy
     * carries over.
     */
    var version: Int = 0

    constructor(packageName: String, version: Int, timeStamp: Long): this(packageName, version) {
        // Without an actionId, the timestamp fills both long values passed to init.
        init(12, timeStamp, timeStamp)
    }

    constructor(packageName: String, version: Int, actionId: Long, timeStamp: Long)
            : this(packageName, version) {
        init(12, actionId, timeStamp)
    }

    constructor(
        packageName: String,
        version: Int
    ) {
        this.packageName = packageName
        this.version = version
    }

    override fun copy(actionId: Long, timeStamp: Long): BaseAction {
        return PackageUsageAction(packageName, version, actionId, timeStamp)
    }

    override fun getEvent(): String {
        return "$packageName/$version"
    }

    companion object {}
}
