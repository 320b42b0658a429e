package collector

/**
 * Identifier becomes "collector_ActivityRecognitionCollector"; publishes event 17, no master
 * version needed.
 */
class ActivityRecognitionCollector : EventCollector() {
    // 重写 name 属性，返回携带有活动识别事件的收集器名称
    override val name: String = "ActivityRecognitionCollector"

    // 重写 event 属性，返回携带有活动识别事件的事件
    override val event: Int = 17
}
