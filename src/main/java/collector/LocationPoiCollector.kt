package collector

/**
 * Identifier becomes "collector_LocationPoiCollector"; publishes event 31, no master version
 * needed.
 */
class LocationPoiCollector : EventCollector() {
    // 重写 name 属性，返回携带有poi事件的收集器名称
    override val name: String = "LocationPoiCollector"

    // 重写 event 属性，返回携带有poi事件的事件
    override val event: Int = 31
}
