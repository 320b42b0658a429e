/*
 * Ties a package name and uid to a timed action, with the event text being the package then the
 * uid: "a.b" with 10001 gives "a.b_10001". copy goes through the time-first constructor.
 */
package com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean

class PackageAction (private val uid:Int, private val pkg: String) : BaseAction()
{
    override fun getEvent(): String = pkg + "_" + uid

    override fun copy(startTimeStamp: Long, endTimeStamp: Long): BaseAction = PackageAction(startTimeStamp, endTimeStamp, uid, pkg)

    constructor(startTimeStamp: Long, endTimeStamp: Long, uid: Int, pkg: String) : this(uid, pkg) {
        this.init(1, startTimeStamp, endTimeStamp)
    }
}
