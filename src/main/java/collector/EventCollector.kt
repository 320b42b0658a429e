/*
 * Base class for the collectors: each subclass supplies a name and an event id, which become the
 * identifier "collector_<name>" and the value getPublishEvent returns, while the default
 * subscription is the single event 10000 under parent module "atom_main_switch".
 */
package collector

import com.oplus.elvivia.internal.api.datalink.featurecontrol.AbstractElviViaFeature
import com.oplus.deepthinker.internal.api.oplus.OSUtils

abstract class EventCollector : AbstractElviViaFeature() {
    // 重写 getParentModule 方法，返回父模块的名称，即 "atom_main_switch"
    override fun getParentModule(): String? = "atom_main_switch"

    // 抽象属性 name
    abstract val name: String

    // 获取当前模块的标识符，格式为 "collector_" + name
    override fun getIdentifier(): String? = "collector_$name"

    // 是否需要主版本，默认为 false
    open fun requiresMasterVersion(): Boolean = false

    // 检查模块是否启用
    override fun isEnabled(): Boolean {
        // 如果需要主版本，则同时要求操作系统版本为主版本，否则直接返回父类结果
        return if (requiresMasterVersion()) {
            // Read only when requiresMasterVersion is overridden to return true; the collector is
            // then enabled only if both the parent check and this flag hold.
            val masterVersion = OSUtils.isMasterVersion
            super.isEnabled() and masterVersion
        } else {
            super.isEnabled()
        }
    }

    // 事件 ID
    abstract val event: Int

    // 获取发布的事件 ID
    override fun getPublishEvent(): Int {
        return event
    }

    // 获取订阅的事件列表，即当前收集器需要监听的事件
    override fun getSubscribeEvents(): List<Int> {
        return listOf(10000)
    }
}
