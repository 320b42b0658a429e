package collector

/**
 * Identifier becomes "collector_ProcessStatsCollector"; publishes event 20, no master version
 * needed.
 */
class ProcessStatsCollector : EventCollector() {
    // 重写 name 属性，返回携带有进程统计事件的收集器名称
    override val name: String = "ProcessStatsCollector"

    // 重写 event 属性，返回携带有进程统计事件的事件
    override val event: Int = 20
}
