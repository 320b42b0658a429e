package app.event

/**
 * An event read from the proto store, as the user-profile action generators use it.
 */
abstract class BaseEvent2 {

    /**
     * Ignored by every subclass's equals and hashCode; copy() leaves it false.
     */
    var isPadding: Boolean = false

    abstract var timestamp: Long

    abstract val eventType: Int

    abstract fun copy(): BaseEvent2
}
