/*
 * Represents a phone call of a given type under id 11. The one-argument constructor only stores
 * the type, and the three-argument one also sets the id and the range. Equality and hash depend on
 * the type alone, so calls of the same type at different times compare equal.
 */
package com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean

class PhoneCallAction : BaseAction {
    val type: Int

    constructor(startTimeStamp: Long, endTimeStamp: Long, type: Int) : this(type) {
        init(11, startTimeStamp, endTimeStamp)
    }

    constructor(type: Int) {
        this.type = type
    }

    override fun copy(mStartTimeStamp: Long, mEndTimeStamp: Long): BaseAction {
        return PhoneCallAction(mStartTimeStamp, mEndTimeStamp, type)
    }

    override fun getEvent(): String {
        return type.toString() + ""
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is PhoneCallAction) return false
        val that = o
        return type == that.type
    }

    override fun hashCode(): Int {
        // The hash is the type value itself, which matches equals because only the type is
        // compared.
        return type
    }

    override fun toString(): String {
        return "PhoneCallAction(type=$type)"
    }
}
