package collector

/**
 * Identifier becomes "collector_AwakeDetectionCollector"; publishes event 33, no master version
 * needed.
 */
class AwakeDetectionCollector : EventCollector() {
    // 重写 name 属性，返回携带有唤醒事件的收集器名称
    override val name: String = "AwakeDetectionCollector"

    // 重写 event 属性，返回携带有唤醒事件的事件
    override val event: Int = 33
}
