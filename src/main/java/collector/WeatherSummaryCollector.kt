package collector

/**
 * Identifier becomes "collector_WeatherSummaryCollector"; publishes 23.
 */
class WeatherSummaryCollector : EventCollector() {
    // 重写 name 属性，返回携带有天气摘要事件的收集器名称
    override val name: String = "WeatherSummaryCollector"

    // 重写 event 属性，返回携带有天气摘要事件的事件
    override val event: Int = 23
}
