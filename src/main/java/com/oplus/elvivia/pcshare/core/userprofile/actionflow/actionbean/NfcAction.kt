/*
 * Holds one NFC card reading (card type, result code, longitude and latitude) as an action under
 * id 25. The four-argument constructor only sets the fields. The six-argument one also calls init
 * with the time range, and copy goes through it so that every copy gets a range. The event string
 * joins type and result. Equality and hash use all four fields and never call the base class, so
 * timestamps play no part.
 */
package com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean

class NfcAction : BaseAction {
    var cardType: String
        private set
    val cardResult: Int
    private val longitude: Double
    private val latitude: Double

    constructor(cardType: String, cardResult: Int, longitude: Double,
                latitude: Double, startTime: Long, endTime: Long) : this(cardType, cardResult, longitude, latitude) {
        init(25, startTime, endTime)
    }

    constructor(cardType: String, cardResult: Int, longitude: Double, latitude: Double) {
        this.cardType = cardType
        this.cardResult = cardResult
        this.longitude = longitude
        this.latitude = latitude
    }

    override fun copy(mStartTimeStamp: Long, mEndTimeStamp: Long): BaseAction {
        return NfcAction(cardType, cardResult, longitude, latitude, mStartTimeStamp, mEndTimeStamp)
    }

    override fun getEvent(): String {
        // For example, card type "bus" with result 1 gives "bus_1".
        return cardType + "_" + cardResult
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false
        val that = o as NfcAction
        if (cardType != that.cardType) return false
        if (cardResult != that.cardResult) return false
        // Double.compare counts NaN as equal to NaN and 0.0 as different from -0.0, unlike ==,
        // which keeps equals consistent with the bit-based hashCode below.
        if (java.lang.Double.compare(that.longitude, longitude) != 0) return false
        return if (java.lang.Double.compare(that.latitude, latitude) != 0) false else true
    }

    override fun hashCode(): Int {
        var result: Int
        var temp: Long
        result = cardType.hashCode()
        result = 31 * result + cardResult
        temp = java.lang.Double.doubleToLongBits(longitude)
        // Folds the 64-bit pattern to 32 bits by XOR of its high and low halves, the same way
        // Double.hashCode does.
        result = 31 * result + (temp xor (temp ushr 32)).toInt()
        temp = java.lang.Double.doubleToLongBits(latitude)
        result = 31 * result + (temp xor (temp ushr 32)).toInt()
        return result
    }

    override fun toString(): String {
        return "NfcAction(cardType=$cardType, cardResult=$cardResult, longitude=$longitude, latitude=$latitude)"
    }
}
