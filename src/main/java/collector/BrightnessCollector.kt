package collector

/**
 * Identifier becomes "collector_BrightnessCollector"; publishes event 8, no master version needed.
 */
class BrightnessCollector : EventCollector() {
    // 重写 name 属性，返回携带有屏幕亮度事件的收集器名称
    override val name: String = "BrightnessCollector"

    // 重写 event 属性，返回携带有屏幕亮度事件的事件
    override val event: Int = 8
}
