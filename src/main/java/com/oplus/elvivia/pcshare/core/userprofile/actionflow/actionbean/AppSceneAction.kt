/*
 * Turns an app scene event, or explicit fields, into a timed action whose event text is the app
 * type and package: type 3 with "a.b" gives "3/a.b". Both constructors pass the same init
 * constant, and appName is not part of the text.
 */
package com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean

import app.event.AppSceneEvent2

class AppSceneAction(val appType: Int, val pkgName: String, val appName: String) : BaseAction()
{
    override fun getEvent(): String = "$appType" + "/" + pkgName

    override fun copy(startTimeStamp: Long, endTimeStamp: Long): BaseAction = AppSceneAction(appType, pkgName, appName, startTimeStamp, endTimeStamp)

    constructor(appSceneEvent: AppSceneEvent2) : this(appSceneEvent.appType, appSceneEvent.packageName, appSceneEvent.appName) {
        // Start comes from the event's timestamp and end from its exTimestamp.
        this.init(20, appSceneEvent.timestamp, appSceneEvent.exTimestamp)
    }

    constructor(appType: Int, pkgName: String, appName: String, startTimeStamp: Long, endTimeStamp: Long) : this(appType, pkgName, appName) {
        this.init(20, startTimeStamp, endTimeStamp)
    }
}
