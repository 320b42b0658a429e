package collector

/**
 * Identifier becomes "collector_ScreenEventCollector"; publishes event 13, no master version
 * needed.
 */
class ScreenEventCollector : EventCollector() {
    // 重写 name 属性，返回携带有屏幕事件的收集器名称
    override val name: String = "ScreenEventCollector"

    // 重写 event 属性，返回携带有屏幕事件的事件
    override val event: Int = 13
}
