/*
 * Subscribes, unsubscribes and publishes capability events for one capability, whose id comes from
 * the injected CapabilityConfig. subscribe and unsubscribe walk a list of categories. They turn
 * each category into a SubscriberInfo through buildSubscription and pass it to the
 * SubscriberManager singleton. publishEvent wraps one event in a PublisherInfo for the
 * PublisherManager singleton. Status codes are plain Ints in which 1 counts as success, and a
 * category with optionalType 1 always reports 1 whatever the manager answers. subscribe is
 * all-or-nothing: it stops at the first failing category and unsubscribes the ones already done.
 */
package control

import capability.CapabilityEventReceiver
import capability.CapabilityConfig
import publisher.PublisherInfo
import subscriber.SubscriberInfo
import app.query2.CapabilityEvent2
import com.oplus.deepthinker.ability.ai.awareness.core.manager.CapabilityConfigManager
import com.oplus.deepthinker.ability.ai.awareness.core.manager.PublisherManager
import com.oplus.deepthinker.ability.ai.awareness.core.manager.SubscriberManager
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.deepthinker.sdk.app.awareness.capability.CapabilityEventCategory

/**
 * 能力控制器
 * 提供对能力事件的订阅、取消订阅和发布操作。
 *
 * @constructor
 * @param capabilityConfig 能力配置
 */
class CapabilityController(private val capabilityConfig: CapabilityConfig) : capability.CapabilityController {

    override fun subscribe(
        categories: List<CapabilityEventCategory>,
        capabilityEventReceiver: CapabilityEventReceiver
    ): Int {
        // An empty list is rejected at once with code 16, before any manager is called.
        if (categories.isEmpty()) {
            if (OplusLog.isLogOn()) {
                OplusLog.printW(TAG, "subscribe failed: categories is empty")
            }
            return 16
        }
        val successCategories = mutableListOf<CapabilityEventCategory>()
        // The list is known to be non-empty here, so the loop always runs at least once and
        // overwrites this value before it can be returned.
        var result: Int = 5001
        // Categories are tried in list order and the loop stops at the first one that does not
        // return 1; for [A, B, C] with B failing, C is never tried and only A is in
        // successCategories.
        for (category in categories) {
            result = subscribeCapability(category, capabilityEventReceiver)
            if (result == 1) {
                successCategories.add(category)
            } else {
                if (OplusLog.isLogOn()) {
                    OplusLog.printW(TAG, "subscribe capability failed for $category")
                }
                break
            }
        }
        // Equal sizes happen only when the loop ran to the end and every category returned 1.
        if (successCategories.size == categories.size) {
            if (OplusLog.isDebugging()) {
                OplusLog.printD(TAG, "subscribe capability success for ${getCapabilityId()}")
            }
            result = 1
        } else {
            if (OplusLog.isLogOn()) {
                OplusLog.printW(TAG, "subscribe capability failed for ${getCapabilityId()}")
            }
            // 部分订阅失败时回滚已成功的订阅
            successCategories.forEach { category ->
                unsubscribeCapability(category, capabilityEventReceiver)
            }
        }
        // On failure this is the failing category's own code; the codes from the rollback calls
        // are discarded.
        return result
    }

    override fun unsubscribe(
        categories: List<CapabilityEventCategory>,
        capabilityEventReceiver: CapabilityEventReceiver
    ): Int {
        if (categories.isEmpty()) {
            if (OplusLog.isLogOn()) {
                OplusLog.printW(TAG, "unsubscribe failed: categories is empty")
            }
            return 16
        }
        val successCategories = mutableListOf<CapabilityEventCategory>()
        // Unlike subscribe, this loop does not stop on failure, so every category gets an
        // unsubscribe attempt and there is no rollback.
        var result: Int = 5003
        for (category in categories) {
            result = unsubscribeCapability(category, capabilityEventReceiver)
            if (result == 1) successCategories.add(category) else if (OplusLog.isLogOn()) OplusLog.printW(
                TAG,
                "unsubscribe capability failed for $category"
            )
        }
        // result is overwritten on each pass, so when any category failed the value kept is the
        // code of the last category tried.
        result = if (successCategories.size == categories.size) {
            if (OplusLog.isDebugging()) {
                OplusLog.printD(TAG, "unsubscribe capability success for ${getCapabilityId()}")
            }
            1
        } else {
            if (OplusLog.isLogOn()) {
                OplusLog.printW(TAG, "unsubscribe capability failed for ${getCapabilityId()}")
            }
            result
        }
        return result
    }

    override fun publishEvent(
        capabilityCategory: CapabilityEventCategory,
        capabilityEvent: CapabilityEvent2<*>
    ): Int {
        // The single event is wrapped in a one-element list, and the publish status is returned to
        // the caller unchanged.
        return PublisherManager.getInstance()
            .publish(buildEvent(capabilityCategory, listOf(capabilityEvent)))
    }

    /**
     * The manager subscribe call is made even for optional categories; only the reported status is
     * replaced by 1.
     */
    fun subscribeCapability(
        category: CapabilityEventCategory,
        capabilityEventReceiver: CapabilityEventReceiver
    ): Int {
        val subscriberInfo = buildSubscription(category, capabilityEventReceiver)
        val subscribedStatus = SubscriberManager.getInstance().subscribe(subscriberInfo)
        // With optionalType 1 the manager's status is only logged, so an optional category can
        // never make subscribe roll back.
        val isCapabilityEventOptional = category.optionalType == 1
        if (OplusLog.isLogOn()) {
            OplusLog.printI(TAG, "subscribe: subscribedStatus = $subscribedStatus, isCapabilityEventOptional = $isCapabilityEventOptional")
        }
        return if (isCapabilityEventOptional) {
            1
        } else {
            subscribedStatus
        }
    }

    /**
     * Also called by subscribe to roll back partial subscriptions; optional categories again
     * always report 1.
     */
    fun unsubscribeCapability(
        category: CapabilityEventCategory,
        capabilityEventReceiver: CapabilityEventReceiver
    ): Int {
        val subscriberInfo = buildSubscription(category, capabilityEventReceiver)
        val unsubscribedStatus = SubscriberManager.getInstance().unsubscribe(subscriberInfo)
        val isCapabilityEventOptional = category.optionalType == 1
        if (OplusLog.isLogOn()) {
            OplusLog.printI(TAG, "unsubscribe: unsubscribedStatus = $unsubscribedStatus, isCapabilityEventOptional = $isCapabilityEventOptional")
        }
        return if (isCapabilityEventOptional) {
            1
        } else {
            unsubscribedStatus
        }
    }

    /**
     * The event type serves as the action and is used to look up a name in
     * CapabilityConfigManager. The subscriber is keyed by this controller's capability id.
     * unsubscribeCapability builds its SubscriberInfo the same way from the same category and
     * receiver.
     */
    private fun buildSubscription(
        capabilityEventCategory: CapabilityEventCategory,
        capabilityEventReceiver: CapabilityEventReceiver
    ): SubscriberInfo {
        val action = capabilityEventCategory.eventType
        val name = CapabilityConfigManager.getInstance().findCapabilityName(action)
        return SubscriberInfo(
            capabilityConfig.getCapabilityId(),
            capabilityEventReceiver,
            capabilityEventCategory,
            action,
            name
        )
    }

    /**
     * Unlike buildSubscription, this does no name lookup and takes no receiver.
     */
    private fun buildEvent(
        capabilityEventCategory: CapabilityEventCategory,
        events: List<CapabilityEvent2<*>>
    ): PublisherInfo {
        val action = capabilityEventCategory.eventType
        return PublisherInfo(
            capabilityConfig.getCapabilityId(),
            capabilityEventCategory,
            action,
            events
        )
    }

    private fun getCapabilityId(): String {
        return capabilityConfig.getCapabilityId()
    }

    companion object {
        private const val TAG = "CapabilityController"
    }
}
