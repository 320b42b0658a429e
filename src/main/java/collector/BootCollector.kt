package collector

/**
 * Identifier becomes "collector_BootCollector"; publishes event 7, no master version needed.
 */
class BootCollector : EventCollector() {
    // 重写 name 属性，返回携带有开机事件的收集器名称
    override val name: String = "BootCollector"

    // 重写 event 属性，返回携带有开机事件的事件
    override val event: Int = 7
}
