/*
 * Payment event with package id, payment type, timestamp and user id, reported as type code 73;
 * copy() rebuilds it from those four.
 */
package app.event

class PayEvent(
    val payPkgId: String,
    val payType: String,
    override var timestamp: Long,
    val userId: Int,

) : BaseEvent2() {

    override val eventType: Int
        get() = mEventType

    override fun copy(): PayEvent {
        return PayEvent(payPkgId, payType, timestamp, userId)
    }

    companion object {
        const val mEventType = 73
    }
}
