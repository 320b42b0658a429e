/*
 * BatteryAction records a battery event of a given type over a time range, with optional start and
 * end charge levels and a flag. The secondary constructor sets action ID 3 and the time range in
 * the base class, and copy uses that constructor to build a new range. The event key is the type
 * number, so the levels and the flag do not affect it.
 */
package com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean

data class BatteryAction(val type: Int, val beginLevel: Int?, val endLevel: Int?, val isStatusChangeFirst: Boolean) :
    BaseAction() {
    constructor(
        startTimestamp: Long, endTimestamp: Long, type: Int,
        beginLevel: Int? = null, endLevel: Int? = null,
        isStatusChangeFirst: Boolean = false
    ) : this(type, beginLevel, endLevel, isStatusChangeFirst) {
        super.init(3, startTimestamp, endTimestamp)
    }

    override fun copy(startTimestamp: Long, endTimestamp: Long): BaseAction {
        return BatteryAction(startTimestamp, endTimestamp, type, beginLevel, endLevel, isStatusChangeFirst)
    }

    override fun getEvent(): String {
        return type.toString()
    }
}
