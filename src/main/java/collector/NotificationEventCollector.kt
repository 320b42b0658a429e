package collector

/**
 * Identifier becomes "collector_NotificationEventCollector"; publishes event 19, no master version
 * needed.
 */
class NotificationEventCollector : EventCollector() {
    // 重写 name 属性，返回携带有通知事件的收集器名称
    override val name: String = "NotificationEventCollector"

    // 重写 event 属性，返回携带有通知事件的事件
    override val event: Int = 19
}
