package collector

/**
 * Identifier becomes "collector_PowerSaveModeCollector"; publishes event 12, no master version
 * needed.
 */
class PowerSaveModeCollector : EventCollector() {
    // 重写 name 属性，返回携带有省电模式事件的收集器名称
    override val name: String = "PowerSaveModeCollector"

    // 重写 event 属性，返回携带有省电模式事件的事件
    override val event: Int = 12
}
