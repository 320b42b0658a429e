/*
 * CarBluetoothAction records a car Bluetooth connection as a car name and a type flag under action
 * ID 40. Unlike the other action beans, it overrides equals, hashCode and toString so that the
 * start and end timestamps count toward identity. Its event key is the type flag alone.
 */
package com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean

data class CarBluetoothAction(
    private val carName: String,
    private val typeFlag: String,
) : BaseAction() {
    constructor(carName: String, typeFlag: String, startTimestamp: Long, endTimestamp: Long) : this(
        carName,
        typeFlag
    ) {
        super.init(40, startTimestamp, endTimestamp)
    }

    override fun copy(startTimestamp: Long, endTimestamp: Long): BaseAction {
        return CarBluetoothAction(this.carName, this.typeFlag, startTimestamp, endTimestamp)
    }

    // Equality also takes the time range into account
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is CarBluetoothAction && carName == other.carName && typeFlag == other.typeFlag &&
                getMStartTimeStamp() == other.getMStartTimeStamp() && getMEndTimeStamp() == other.getMEndTimeStamp()
    }

    override fun getEvent(): String {
        return typeFlag
    }

    /**
     * The hash combines the same four values that equals compares, so equal actions always hash
     * alike. For example, if all four part hashes were 1, the result would be ((1*31+1)*31+1)*31+1
     * = 30784.
     */
    override fun hashCode(): Int {
        return ((carName.hashCode() * 31 + typeFlag.hashCode()) * 31 + getMStartTimeStamp().hashCode()) * 31 +
                getMEndTimeStamp().hashCode()
    }

    override fun toString(): String {
        // Appends the base class's own string form after the car fields.
        return "CarBlueToothAction{carName:$carName,typeFlag:$typeFlag,${super.toString()}}"
    }
}
