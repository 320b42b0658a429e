package collector

/**
 * Identifier becomes "collector_VolumeCollector"; publishes event 14, no master version needed.
 */
class VolumeCollector : EventCollector() {
    // 重写 name 属性，返回携带有音量事件的收集器名称
    override val name: String = "VolumeCollector"

    // 重写 event 属性，返回携带有音量事件的事件
    override val event: Int = 14
}
