package collector

/**
 * Identifier becomes "collector_LocationCollector"; publishes event 18, no master version needed.
 */
class LocationCollector : EventCollector() {
    // 重写 name 属性，返回携带有位置事件的收集器名称
    override val name: String = "LocationCollector"

    // 重写 event 属性，返回携带有位置事件的事件
    override val event: Int = 18
}
