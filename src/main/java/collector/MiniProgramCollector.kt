package collector

/**
 * Identifier becomes "collector_MiniProgramCollector"; publishes event 34, no master version
 * needed.
 */
class MiniProgramCollector : EventCollector() {
    // 重写 name 属性，返回携带有小程序事件的收集器名称
    override val name: String = "MiniProgramCollector"

    // 重写 event 属性，返回携带有小程序事件的事件
    override val event: Int = 34
}
