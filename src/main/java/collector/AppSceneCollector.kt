package collector

/**
 * Identifier becomes "collector_AppSceneCollector"; publishes event 22, no master version needed.
 */
class AppSceneCollector : EventCollector() {
    // 重写 name 属性，返回携带有应用场景事件的收集器名称
    override val name: String = "AppSceneCollector"

    // 重写 event 属性，返回携带有应用场景事件的事件
    override val event: Int = 22
}
