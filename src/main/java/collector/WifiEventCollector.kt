package collector

/**
 * Identifier becomes "collector_WifiEventCollector"; publishes event 15, no master version needed.
 */
class WifiEventCollector : EventCollector() {
    // 重写 name 属性，返回携带有 Wi-Fi 事件的收集器名称
    override val name: String = "WifiEventCollector"

    // 重写 event 属性，返回携带有 Wi-Fi 事件的事件
    override val event: Int = 15
}
