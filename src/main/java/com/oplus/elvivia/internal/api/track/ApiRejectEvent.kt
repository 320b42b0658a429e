/*
 * Holds one rejected request (calling package, event set and type) for use as a map key when
 * counting. Value equality over all three fields lets identical rejections share one count.
 */
package com.oplus.elvivia.internal.api.track

import com.google.gson.annotations.SerializedName

class ApiRejectEvent(
    @SerializedName("P")
    var callingPkg: String?,

    @SerializedName("E")
    private val eventSet: Set<Int>,

    @SerializedName("T")
    private val type: Int
) {
    /**
     * The manager sends this text as the "event" value of a report, in the form (pkg, [1, 2], 3),
     * after it has swapped the package for its hash.
     */
    override fun toString(): String {
        return "($callingPkg, $eventSet, $type)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApiRejectEvent) return false

        if (callingPkg != other.callingPkg) return false
        if (eventSet != other.eventSet) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        var result = callingPkg?.hashCode() ?: 0
        result = 31 * result + eventSet.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }
}
