package collector

/**
 * Identifier becomes "collector_AppEventCollector"; publishes event 3, no master version needed.
 */
class AppEventCollector : EventCollector() {
    // 重写 name 属性，返回携带有应用事件的收集器名称
    override val name: String = "AppEventCollector"

    // 重写 event 属性，返回携带有应用事件的事件
    override val event: Int = 3
}
