/*
 * Action that holds only an integer type with the code 0. getEvent returns the type as text, and
 * equality and hashing depend on the type alone.
 */
package com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean

class ActivityRecognitionAction : BaseAction {

    private val type: Int

    /**
     * The two timed constructors differ only in argument order, and both pass actionId then
     * timeStamp to init.
     */
    constructor(actionId: Long, timeStamp: Long, type: Int) : this(type) {
        init(0, actionId, timeStamp)
    }

    constructor(type: Int, actionId: Long, timeStamp: Long) : this(type) {
        init(0, actionId, timeStamp)
    }

    constructor(type: Int) {
        this.type = type
    }

    override fun copy(actionId: Long, timeStamp: Long): BaseAction {
        return ActivityRecognitionAction(type, actionId, timeStamp)
    }

    override fun getEvent(): String {
        return type.toString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Base-class state such as the time stamps is never compared, so two instances with the
        // same type are equal regardless of when they happened.
        if (other !is ActivityRecognitionAction) return false
        val that = other

        return type == that.type
    }

    override fun hashCode(): Int {
        return type.hashCode()
    }

    override fun toString(): String {
        return "ActivityRecognitionAction(type=$type)"
    }
}
