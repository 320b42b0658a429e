package collector

/**
 * Identifier becomes "collector_SettingEventCollector"; publishes 21.
 */
class SettingEventCollector : EventCollector() {
    // 重写 name 属性，返回携带有设置事件的收集器名称
    override val name: String = "SettingEventCollector"

    // 重写 event 属性，返回携带有设置事件的事件
    override val event: Int = 21
}
