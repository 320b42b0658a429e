package collector

/**
 * Identifier becomes "collector_AppActivityEventCollector"; publishes event 32, no master version
 * needed.
 */
class AppActivityEventCollector : EventCollector() {
    // 重写 name 属性，返回携带有应用活动事件的收集器名称
    override val name: String = "AppActivityEventCollector"

    // 重写 event 属性，返回携带有应用活动事件的事件
    override val event: Int = 32
}
