package collector

/**
 * Name drops the "2", so the identifier is "collector_SettingEventCollector"; publishes 21.
 */
class SettingEventCollector2 : EventCollector() {
    // 重写 name 属性，返回携带有设置事件的收集器名称
    override val name: String = "SettingEventCollector"

    // 重写 event 属性，返回携带有设置事件的事件
    override val event: Int = 21
}
