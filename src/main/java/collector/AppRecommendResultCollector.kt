package collector

/**
 * Identifier becomes "collector_AppRecommendResultCollector"; publishes event 39, no master
 * version needed.
 */
class AppRecommendResultCollector : EventCollector() {
    // 重写 name 属性，返回携带有应用推荐结果事件的收集器名称
    override val name: String = "AppRecommendResultCollector"

    // 重写 event 属性，返回携带有应用推荐结果事件的事件
    override val event: Int = 39
}
