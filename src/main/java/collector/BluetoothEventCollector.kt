package collector

/**
 * Identifier becomes "collector_BluetoothEventCollector"; publishes 6.
 */
class BluetoothEventCollector : EventCollector() {
    // 重写 name 属性，返回携带有蓝牙事件的收集器名称
    override val name: String = "BluetoothEventCollector"

    // 重写 event 属性，返回携带有蓝牙事件的事件
    override val event: Int = 6
}
