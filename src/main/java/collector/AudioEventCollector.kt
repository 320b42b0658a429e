package collector

/**
 * Identifier becomes "collector_AudioEventCollector"; publishes event 4, no master version needed.
 */
class AudioEventCollector : EventCollector() {
    // 重写 name 属性，返回携带有音频事件的收集器名称
    override val name: String = "AudioEventCollector"

    // 重写 event 属性，返回携带有音频事件的事件
    override val event: Int = 4
}
