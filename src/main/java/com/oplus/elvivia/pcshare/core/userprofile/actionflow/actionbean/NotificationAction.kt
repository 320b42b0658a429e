/*
 * Records a notification from a package on a channel with an action, under id 10. The event string
 * puts channel, package and action in that order, joined by slashes, e.g. "ch/pkg/post".
 */
package com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean

class NotificationAction(
    val pkgName: String, //应用包名
    private val channelId: String,  //通知渠道
    val action: String
) : BaseAction() {

    override fun copy(mStartTimeStamp: Long, mEndTimeStamp: Long): BaseAction {
        // Copy goes through the timed constructor so the new object is given id 10 and the new
        // range.
        return NotificationAction(mStartTimeStamp, mEndTimeStamp, pkgName, channelId, action)
    }

    override fun getEvent(): String {
        return "$channelId/$pkgName/$action"
    }

    constructor(
        startTime: Long,
        endTime: Long,
        pkgName: String,
        channelId: String,
        action: String
    ) : this(pkgName, channelId, action) {
        init(10, startTime, endTime)
    }

    companion object {}
}
