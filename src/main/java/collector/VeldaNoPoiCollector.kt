package collector

/**
 * Identifier becomes "collector_VeldaNoPoiCollector"; publishes event 30, no master version
 * needed.
 */
class VeldaNoPoiCollector : EventCollector() {
    // 重写 name 属性，返回携带有近场 poi 事件的收集器名称
    override val name: String = "VeldaNoPoiCollector"

    // 重写 event 属性，返回携带有近场 poi 事件的事件
    override val event: Int = 30
}
