package collector

/**
 * Identifier becomes "collector_BattEventCollector"; publishes event 5, no master version needed.
 */
class BattEventCollector : EventCollector() {
    // 重写 name 属性，返回携带有电池事件的收集器名称
    override val name: String = "BattEventCollector"

    // 重写 event 属性，返回携带有电池事件的事件
    override val event: Int = 5
}
