/*
 * BootAction stores a boot event type over a time range under action ID 5. Its event key is the
 * type number in decimal, and copy rebuilds the action through the secondary constructor with the
 * new range.
 */
package com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean

data class BootAction(private val type: Int) : BaseAction() {
    constructor(startTimestamp: Long, endTimestamp: Long, type: Int) : this(type) {
        super.init(5, startTimestamp, endTimestamp)
    }

    override fun copy(startTimestamp: Long, endTimestamp: Long): BaseAction {
        return BootAction(startTimestamp, endTimestamp, type)
    }

    override fun getEvent(): String {
        return type.toString()
    }
}
