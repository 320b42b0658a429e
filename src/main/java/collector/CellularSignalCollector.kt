package collector

/**
 * Identifier becomes "collector_CellularSignalCollector"; publishes event 9, no master version
 * needed.
 */
class CellularSignalCollector : EventCollector() {
    // 重写 name 属性，返回携带有蜂窝信号事件的收集器名称
    override val name: String = "CellularSignalCollector"

    // 重写 event 属性，返回携带有蜂窝信号事件的事件
    override val event: Int = 9
}
