package collector

/**
 * Identifier becomes "collector_HeadSetEventCollector"; publishes event 10, no master version
 * needed.
 */
class HeadSetEventCollector : EventCollector() {
    // 重写 name 属性，返回携带有耳机事件的收集器名称
    override val name: String = "HeadSetEventCollector"

    // 重写 event 属性，返回携带有耳机事件的事件
    override val event: Int = 10
}
