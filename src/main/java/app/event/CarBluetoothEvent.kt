package app.event

import com.oplus.elvivia.datum.EventPacket

//车载蓝牙事件
class CarBluetoothEvent(
    val carName: String,
    val state: String,
    val typeFlag: String,
    override var timestamp: Long
) : BaseEvent2() {

    /**
     * Name, connection state and type flag of the packet's car_bluetooth message.
     */
    constructor(proto: EventPacket) : this(
        carName = proto.carBluetooth.name,
        state = proto.carBluetooth.state,
        typeFlag = proto.carBluetooth.typeFlag,
        timestamp = proto.timestamp
    )

    override val eventType: Int
        get() = mEventType

    override fun copy(): CarBluetoothEvent = CarBluetoothEvent(carName, state, typeFlag, timestamp)

    override fun toString(): String {
        return "CarBluetoothEvent(date=$timestamp, car='$carName', state='$state', type='$typeFlag')"
    }

    companion object {
        const val mEventType = 77
    }
}
