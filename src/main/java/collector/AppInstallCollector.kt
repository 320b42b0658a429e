package collector

/**
 * Identifier becomes "collector_AppInstallCollector"; publishes event 2, no master version needed.
 */
class AppInstallCollector : EventCollector() {
    // 重写 name 属性，返回携带有应用安装事件的收集器名称
    override val name: String = "AppInstallCollector"

    // 重写 event 属性，返回携带有应用安装事件的事件
    override val event: Int = 2
}
