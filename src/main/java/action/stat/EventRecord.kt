/*
 * An immutable record of one action: its start and end timestamps, event name and action id, built
 * directly or copied from a BaseAction. toString prints both timestamps through
 * UserLabelUtils.formatDateTime, followed by the event and type. Equality and hash use all four
 * fields, so two records match only if the timestamps, event and id are all equal.
 */
package action.stat

import com.google.gson.annotations.SerializedName
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction
import com.oplus.deepthinker.pcshare.core.userprofile.utils.UserLabelUtils

class EventRecord(
    @SerializedName("start_time")
    val startTime: Long,
    @SerializedName("end_time")
    val endTime: Long,
    @SerializedName("event")
    val event: String,
    @SerializedName("type")
    private val type: Int
) {

    /**
     * mActionID becomes type, which is private and only shows in toString, equality and JSON.
     */
    constructor(lastAction: BaseAction) : this(
        lastAction.mStartTimeStamp,
        lastAction.mEndTimeStamp,
        lastAction.mEvent,
        lastAction.mActionID
    )

    override fun toString(): String {
        return "${UserLabelUtils.formatDateTime(startTime)}:${UserLabelUtils.formatDateTime(endTime)}" +
                ",$event : $type"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EventRecord) return false
        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        if (event != other.event) return false
        if (type != other.type) return false
        return true
    }

    override fun hashCode(): Int {
        var result = startTime.hashCode()
        result = 31 * result + endTime.hashCode()
        result = 31 * result + event.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }

}
