package collector

/**
 * Identifier becomes "collector_ActivityMappingEventCollector"; publishes
 * 37.
 */
class ActivityMappingEventCollector : EventCollector() {
    // 重写 name 属性，返回携带有活动映射事件的收集器名称
    override val name: String = "ActivityMappingEventCollector"

    // 重写 event 属性，返回携带有活动映射事件的事件
    override val event: Int = 37
}
