/*
 * MusicAction records music playback under action ID 8. The event key is the package name, and
 * copy keeps the package while replacing the time range.
 */
package com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean

class MusicAction(private val pkg: String) : BaseAction() {
    constructor(startTimestamp: Long, endTimestamp: Long, pkg: String) : this(pkg) {
        super.init(8, startTimestamp, endTimestamp)
    }

    override fun copy(startTimestamp: Long, endTimestamp: Long): BaseAction {
        return MusicAction(startTimestamp, endTimestamp, pkg)
    }

    override fun getEvent(): String {
        return pkg
    }

}
