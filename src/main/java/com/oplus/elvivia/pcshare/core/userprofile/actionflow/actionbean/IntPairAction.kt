/*
 * Records a transition between two integers with the code 27. getEvent reports it as "from_to", so
 * 3 and 5 give "3_5".
 */
package com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean

import com.oplus.deepthinker.pcshare.core.userprofile.utils.UserLabelUtils

class IntPairAction : BaseAction {

    /**
     * 起始值
     */
    val from: Int

    /**
     * 结束值
     */
    val to: Int

    constructor(
        from: Int, to: Int, actionId: Long, timeStamp: Long
    ) : this(from, to) {
        init(27, actionId, timeStamp)
    }

    /**
     * from == to，表示从值到同一值的转换
     */
    constructor(from: Int, actionId: Long, timeStamp: Long) : this(from, from) {
        // For example, a from value of 4 yields the getEvent text "4_4".
        init(27, actionId, timeStamp)
    }

    constructor(from: Int, to: Int) {
        this.from=from
        this.to=to
    }

    override fun copy(actionId: Long, timeStamp: Long): IntPairAction {
        // Declared to return IntPairAction rather than BaseAction, so callers can read from and to
        // without a cast.
        return IntPairAction(from, to, actionId, timeStamp)
    }

    override fun getEvent(): String {
        return "${from}_${to}"
    }

    override fun toString(): String {
        // Ends with a newline, so concatenated outputs show one action per line.
        return ("${UserLabelUtils.formatDateTime(getMStartTimeStamp())}:${UserLabelUtils.formatDateTime(getMEndTimeStamp())},${getMActionID()}" +
                " : $from to $to\n")
    }
}
