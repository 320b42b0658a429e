/*
 * Package-level event that pairs a package name with an event type under the code 23. It can be
 * built directly or from an AppMappingEvent or a PayEvent. getEvent puts the type first, so type
 * "open" and package "a.b" give "open/a.b".
 */
package com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean

import app.event.AppMappingEvent
import app.event.PayEvent

class PackageEventAction : BaseAction {

    val pkgName: String

    val eventType: String

    constructor(pkgName: String,
        eventType: String,
        actionId: Long,
        timeStamp: Long
    ) : this(pkgName,eventType) {
        init(23, actionId, timeStamp)
    }

    constructor(activityMappingEvent: AppMappingEvent) : this(activityMappingEvent.pkgName,activityMappingEvent.mappingType) {
        // Both init values come from the event timestamp. The pay constructor below does the same,
        // using payPkgId as the package name and payType as the type.
        init(23, activityMappingEvent.timestamp, activityMappingEvent.timestamp)
    }

    constructor(paymentEvent: PayEvent)
            : this(paymentEvent.payPkgId,paymentEvent.payType) {
        init(23, paymentEvent.timestamp, paymentEvent.timestamp)
    }

    constructor(pkgName: String, eventType: String) {
        this.pkgName=pkgName
        this.eventType=eventType
    }

    override fun copy(actionId: Long, timeStamp: Long): BaseAction {
        return PackageEventAction(pkgName, eventType, actionId, timeStamp)
    }

    override fun getEvent(): String {
        return "$eventType/$pkgName"
    }
}
