/*
 * IntValueAction wraps a single integer under action ID 9. The event key is that integer in
 * decimal, and copy keeps the value while replacing the time range.
 */
package com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean

class IntValueAction(private val value: Int) : BaseAction() {
    constructor(startTimestamp: Long, endTimestamp: Long, value: Int) : this(value) {
        super.init(9, startTimestamp, endTimestamp)
    }

    override fun copy(startTimestamp: Long, endTimestamp: Long): BaseAction {
        return IntValueAction(startTimestamp, endTimestamp, value)
    }

    override fun getEvent(): String {
        return value.toString()
    }

}
