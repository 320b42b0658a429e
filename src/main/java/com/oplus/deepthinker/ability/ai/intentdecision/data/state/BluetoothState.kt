/*
 * Holds bluetooth switch status, connection status and device class codes, each -1 until set,
 * serialized under a fixed serial version.
 */
package com.oplus.deepthinker.ability.ai.intentdecision.data.state

import java.io.Serializable

/**
 * State object about bluetooth
 **/
data class BluetoothState(
    var bluetoothSwitchStatus: Int = -1,
    var bluetoothConnectStatus: Int = -1,
    var deviceClass: Int = -1
): Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }
}
