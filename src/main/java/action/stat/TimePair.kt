/*
 * Holds two values with Gson names start and end, and supports value equality, destructuring and a
 * readable string form.
 */
package action.stat

import com.google.gson.annotations.SerializedName
import com.oplus.deepthinker.pcshare.core.userprofile.utils.UserLabelUtils

class TimePair<A, B>(
    @SerializedName(value = "start") val start: A,
    @SerializedName(value = "end") val end: B) {

    operator fun component1(): A = start

    operator fun component2(): B = end


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Because the runtime classes are compared, a subclass instance never equals a plain
        // TimePair, even when its values match.
        if (javaClass != other?.javaClass) return false
        other as TimePair<*, *>
        if (start != other.start) return false
        if (end != other.end) return false
        return true
    }

    override fun hashCode(): Int {
        var result = start?.hashCode() ?: 0
        result = 31 * result + (end?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Two Long values are shown as formatted date-times joined by an underscore, and any other
        // types use their own toString.
        if (start is Long && end is Long) return UserLabelUtils.formatDateTime(start) + "_" + UserLabelUtils.formatDateTime(end)
        return start.toString() + "_" + end.toString()
    }
}
