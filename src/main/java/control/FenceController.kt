/*
 * Manages one fence's subscriptions to capability events and reports entry to and exit from that
 * fence to a FenceStateListener. Subscriptions go through SubscriberManager and are keyed by the
 * fence name taken from FenceInfo. After a successful subscribe, registerCapability asks
 * AwarenessCapabilityManager to query the capability for the same receiver. Entry and exit
 * notifications run asynchronously through AsyncTasks. They write a trigger state into a Bundle
 * and pass it with the FenceInfo to the listener; any exceptions are only logged. Status codes are
 * Ints in which 1 counts as success, and optional categories always report 1.
 */
package control

import android.os.Bundle
import subscriber.SubscriberInfo
import capability.CapabilityEventReceiver
import fence.FenceInfo
import app.query2.CapabilityEvent2
import com.oplus.deepthinker.ability.ai.awareness.FenceStateListener
import com.oplus.deepthinker.ability.ai.awareness.core.manager.AwarenessCapabilityManager
import com.oplus.deepthinker.ability.ai.awareness.core.manager.CapabilityConfigManager
import com.oplus.deepthinker.ability.ai.awareness.core.manager.SubscriberManager
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.deepthinker.sdk.app.awareness.capability.CapabilityEventCategory
import com.oplus.deepthinker.sdk.common.api.AsyncTasks
import com.oplus.deepthinker.sdk.common.tasks.OnExceptionListener

/**
 * 栅栏控制器
 * 提供对栅栏的管理和控制操作，包括订阅和取消订阅能力事件、查询能力事件以及通知进入和离开栅栏
 *
 * @constructor
 * @param awarenessContext 场景状态监听器
 * @param fenceInfo 栅栏信息
 */
class FenceController(private val awarenessContext: FenceStateListener, private val fenceInfo: FenceInfo) : fence.FenceController {

    /**
     * 订阅事件
     *
     * @param fenceEventCategory 事件类型
     * @param capabilityEventReceiver 能力事件接收器
     * @return 订阅状态
     */
    override fun subscribeEvent(fenceEventCategory: CapabilityEventCategory, capabilityEventReceiver: CapabilityEventReceiver): Int {
        // The capability query runs only after a successful subscribe, and its code is discarded,
        // so the return value reflects the subscribe alone.
        val subscribedStatus = subscribeFence(fenceEventCategory, capabilityEventReceiver)
        if (subscribedStatus == 1) {
            if (OplusLog.isLogOn())
                OplusLog.printI(TAG, "subscribe capability success for $fenceEventCategory")
            registerCapability(fenceEventCategory, capabilityEventReceiver)
        }
        return subscribedStatus
    }

    /**
     * 订阅事件
     *
     * @param fenceEventCategory 事件类型列表
     * @param capabilityEventReceiver 能力事件接收器
     * @return 订阅状态
     */
    override fun subscribeEvents(fenceEventCategory: List<CapabilityEventCategory>?, capabilityEventReceiver: CapabilityEventReceiver): Int {
        // A null or empty list returns 16 without calling any manager; after this check Kotlin
        // smart-casts the list to non-null for the rest of the method.
        if (fenceEventCategory.isNullOrEmpty()) {
            if (OplusLog.isLogOn())
                OplusLog.printW(TAG, "subscribe capability failed for ${getFenceName()}")
            return 16
        }
        val successCategories = mutableListOf<CapabilityEventCategory>()
        // The list is non-empty here, so the first loop pass always overwrites this value.
        var subscribedStatus: Int = 5001
        // The loop stops at the first failing category; later categories are neither subscribed
        // nor queried.
        for (category in fenceEventCategory) {
            subscribedStatus = subscribeFence(category, capabilityEventReceiver)
            if (subscribedStatus == 1) {
                successCategories.add(category)
            } else {
                if (OplusLog.isLogOn())
                    OplusLog.printW(TAG, "subscribe capability failed for $category")
                break
            }
        }
        if (successCategories.size == fenceEventCategory.size) {
            if (OplusLog.isLogOn())
                OplusLog.printI(TAG, "subscribe capability success for ${getFenceName()}")
            // Queries run only once every category is subscribed. If a query fails partway, the
            // subscriptions stay in place and the query code is not returned.
            queryCapabilities(fenceEventCategory, capabilityEventReceiver)
        } else {
            if (OplusLog.isLogOn())
                OplusLog.printW(TAG, "subscribe capability failed for ${getFenceName()}")
            // 部分订阅失败时回滚已成功的订阅
            successCategories.forEach { category ->
                unsubscribeFence(category, capabilityEventReceiver)
            }
        }
        // This is either 1 after full success or the failing category's code; the codes from the
        // rollback calls are not reported.
        return subscribedStatus
    }

    /**
     * 取消订阅事件
     *
     * @param fenceEventCategory 事件类型列表
     * @param capabilityEventReceiver 能力事件接收器
     * @return 取消订阅状态
     */
    override fun unsubscribeEvents(fenceEventCategory: List<CapabilityEventCategory>?, capabilityEventReceiver: CapabilityEventReceiver): Int {
        if (fenceEventCategory.isNullOrEmpty()) {
            if (OplusLog.isLogOn())
                OplusLog.printW(TAG, "unsubscribe capability failed for ${getFenceName()}")
            return 16
        }
        val successCategories = mutableListOf<CapabilityEventCategory>()
        // The first pass of the loop always overwrites this value.
        var subscribedStatus: Int = 5003
        // Every category is attempted even after a failure, and nothing is rolled back.
        for (category in fenceEventCategory) {
            subscribedStatus = unsubscribeFence(category, capabilityEventReceiver)
            if (subscribedStatus == 1)
                successCategories.add(category)
            else
                if (OplusLog.isLogOn())
                    OplusLog.printW(TAG, "unsubscribe capability failed for $category")
        }
        if (successCategories.size == fenceEventCategory.size) {
            if (OplusLog.isLogOn())
                OplusLog.printI(TAG, "unsubscribe capability success for ${getFenceName()}")
        } else {
            if (OplusLog.isLogOn())
                OplusLog.printW(TAG, "unsubscribe capability failed for ${getFenceName()}")
        }
        // result is overwritten on every pass, so this is the code of the last category in the
        // list.
        return subscribedStatus
    }

    /**
     * 通知离开栅栏
     *
     * @param state 场景状态
     */
    override fun notifyExited(state: Bundle?) {
        // The work runs through AsyncTasks. The notification helpers live in the companion object,
        // so this controller is passed to them explicitly.
        AsyncTasks.runAsync {
            notifyFenceExited(state, this@FenceController)
        }.addOnExceptionListener(FenceExitErrorCallback()) // 异步执行离开栅栏操作并处理异常回调
    }

    /**
     * 取消订阅
     *
     * @param fenceEventCategory 事件类型
     * @param capabilityEventReceiver 能力事件接收器
     * @return 取消订阅状态
     */
    override fun unsubscribeEvent(fenceEventCategory: CapabilityEventCategory, capabilityEventReceiver: CapabilityEventReceiver): Int {
        // Unlike subscribeEvent, a successful unsubscribe triggers no follow-up call; it only
        // writes a debug log.
        val subscribedStatus = unsubscribeFence(fenceEventCategory, capabilityEventReceiver)
        if (subscribedStatus == 1 && OplusLog.isDebugging())
            OplusLog.printD(TAG, "unsubscribe capability success for $fenceEventCategory")
        return subscribedStatus
    }

    /**
     * 通知进入栅栏
     *
     * @param state 场景状态
     */
    override fun notifyEntered(state: Bundle?) {
        // Same pattern as notifyExited, but the state is marked as entered. Exceptions are only
        // logged by FenceEnterErrorCallback.
        AsyncTasks.runAsync {
            notifyFenceEntered(state, this@FenceController)
        }.addOnExceptionListener(FenceEnterErrorCallback())
    }

    /**
     * 查询能力事件
     *
     * @param fenceEventCategory 事件类型
     * @return 能力事件列表
     */
    override fun getEventConfigs(fenceEventCategory: CapabilityEventCategory): List<CapabilityEvent2<*>> {
        // An empty result covers two cases: a category with no capability name, and a query that
        // returned nothing. Both are logged as failure.
        val events = getCapabilityEvents(fenceEventCategory)
        return if (events.isNotEmpty()) {
            if (OplusLog.isLogOn())
                OplusLog.printI(TAG, "query capability success for $fenceEventCategory")
            events
        } else {
            if (OplusLog.isLogOn())
                OplusLog.printW(TAG, "query capability failed for $fenceEventCategory")
            listOf()
        }
    }

    /**
     * 查询能力事件的结果
     *
     * @param categories 事件类型列表
     * @param capabilityEventReceiver 能力事件接收器
     * @return 查询结果
     */
    fun queryCapabilities(categories: List<CapabilityEventCategory>?, capabilityEventReceiver: CapabilityEventReceiver): Int {
        // Categories are queried in list order, and the first code other than 1 is returned at
        // once; for [A, B, C] with B failing, C is never queried.
        if (categories.isNullOrEmpty()) {
            if (OplusLog.isLogOn())
                OplusLog.printW(TAG, "queryCapability failed, category is empty")
            return 16
        }
        for (category in categories) {
            val code = registerCapability(category, capabilityEventReceiver)
            if (code != 1) {
                if (OplusLog.isLogOn())
                    OplusLog.printW(TAG, "query failed for $category")
                return code
            }
        }
        return 1
    }

    /**
     * 描述进入栅栏的异常处理回调
     */
    class FenceEnterErrorCallback : OnExceptionListener {
        /**
         * 出现异常时的回调。
         *
         * @param exception 出现的异常对象
         */
        override fun onException(exception: Exception) {
            // The exception is only logged; nothing is retried and the fence state listener is not
            // updated.
            OplusLog.e(TAG, "enterFence: exception = $exception")
        }
    }

    /**
     * 描述离开栅栏的异常处理回调
     */
    class FenceExitErrorCallback : OnExceptionListener {
        /**
         * 出现异常时的回调。
         *
         * @param exception 出现的异常对象
         */
        override fun onException(exception: Exception) {
            // The exit path is handled the same way: the exception is logged and nothing else
            // happens.
            OplusLog.e(TAG, "exitFence: exception = $exception")
        }
    }

    /**
     * The subscriber is keyed by the fence name, which is null when FenceInfo holds no fence.
     * unsubscribeFence builds the same info from the same arguments.
     */
    private fun buildFenceSubscription(
        capabilityEventCategory: CapabilityEventCategory,
        capabilityEventReceiver: CapabilityEventReceiver
    ): SubscriberInfo {
        val action = capabilityEventCategory.eventType
        val name = CapabilityConfigManager.getInstance().findCapabilityName(action)
        return SubscriberInfo(
            fenceInfo.fence?.fenceName,
            capabilityEventReceiver,
            capabilityEventCategory,
            action,
            name
        )
    }

    /**
     * 订阅能力事件
     *
     * @param fenceEventCategory 事件类型
     * @param capabilityEventReceiver 能力事件接收器
     * @return 订阅状态
     */
    private fun subscribeFence(
        fenceEventCategory: CapabilityEventCategory,
        capabilityEventReceiver: CapabilityEventReceiver
    ): Int {
        val subscriberInfo = buildFenceSubscription(fenceEventCategory, capabilityEventReceiver)
        val subscribedStatus = SubscriberManager.getInstance().subscribe(subscriberInfo)
        // With optionalType 1 the subscribe still happens, but its status is only logged and
        // replaced by 1, so an optional category never triggers rollback in subscribeEvents.
        val isCapabilityEventOptional = fenceEventCategory.optionalType == 1
        if (OplusLog.isLogOn())
            OplusLog.printI(TAG, "subscribe: subscribedStatus = $subscribedStatus, isCapabilityEventOptional = $isCapabilityEventOptional")
        return if (isCapabilityEventOptional) {
            1
        } else {
            subscribedStatus
        }
    }

    /**
     * 取消订阅能力事件
     *
     * @param fenceEventCategory 事件类型
     * @param capabilityEventReceiver 能力事件接收器
     * @return 取消订阅状态
     */
    private fun unsubscribeFence(fenceEventCategory: CapabilityEventCategory, capabilityEventReceiver: CapabilityEventReceiver): Int {
        // subscribeEvents also calls this to roll back partial subscriptions.
        val subscriberInfo = buildFenceSubscription(fenceEventCategory, capabilityEventReceiver)
        val unsubscribedStatus = SubscriberManager.getInstance().unsubscribe(subscriberInfo)
        val isCapabilityEventOptional = fenceEventCategory.optionalType == 1
        if (OplusLog.isLogOn())
            OplusLog.printI(TAG, "unsubscribe: unsubscribedStatus = $unsubscribedStatus, isCapabilityEventOptional = $isCapabilityEventOptional")
        return if (isCapabilityEventOptional) {
            1
        } else {
            unsubscribedStatus
        }
    }

    /**
     * 获取栅栏名称
     *
     * @return 栅栏名称
     */
    private fun getFenceName(): String? {
        // Returns null when FenceInfo has no fence, and the name then shows as null in log
        // messages.
        return fenceInfo.fence?.fenceName
    }

    /**
     * 注册能力事件
     *
     * @param fenceEventCategory 事件类型
     * @param capabilityEventReceiver 能力事件接收器
     * @return 注册结果
     */
    private fun registerCapability(fenceEventCategory: CapabilityEventCategory, capabilityEventReceiver: CapabilityEventReceiver): Int {
        // getCapabilityName maps the category to a capability name. When there is no mapping, 5001
        // is returned and AwarenessCapabilityManager is not called.
        val capabilityId = CapabilityConfigManager.getInstance().getCapabilityName(fenceEventCategory)
        return if (capabilityId != null)
            AwarenessCapabilityManager.getInstance().queryCapability(fenceEventCategory, capabilityId, capabilityEventReceiver)
        else 5001
    }

    /**
     * 获取能力事件
     *
     * @param fenceEventCategory 事件类型
     * @return 能力事件
     */
    private fun getCapabilityEvents(fenceEventCategory: CapabilityEventCategory): List<CapabilityEvent2<*>> {
        // Uses the same name lookup as registerCapability but reads data without a receiver; a
        // missing name or a null query result gives an empty list.
        val name = CapabilityConfigManager.getInstance().getCapabilityName(fenceEventCategory)
        return name?.let {
            AwarenessCapabilityManager.getInstance().queryCapabilityData(fenceEventCategory, it)
        } ?: listOf()
    }

    companion object {
        private const val TAG = "FenceController"

        /**
         * 通知进入栅栏
         *
         * @param state 状态
         * @param fenceController 栅栏控制器
         */
        private fun notifyFenceEntered(state: Bundle?, fenceController: FenceController) {
            // A Bundle passed in gets the key written into that same object, so the caller's
            // Bundle changes; a null state gets a new Bundle.
            val fenceState = state ?: Bundle()
            // 0 marks entry, and notifyFenceExited writes 1 under the same key.
            fenceState.putInt("fence_trigger_state", 0)
            if (OplusLog.isLogOn())
                OplusLog.printI(TAG, "trigger fence for ${fenceController.getFenceName()}")
            // The companion object can read the class's private fields awarenessContext and
            // fenceInfo through the passed controller.
            fenceController.awarenessContext.updateFenceState(fenceController.fenceInfo, fenceState)
        }

        /**
         * 通知离开栅栏
         *
         * @param state 状态
         * @param fenceController 栅栏控制器
         */
        private fun notifyFenceExited(state: Bundle?, fenceController: FenceController) {
            // The Bundle is handled as in notifyFenceEntered, and 1 is written as the trigger
            // state.
            val fenceState = state ?: Bundle()
            fenceState.putInt("fence_trigger_state", 1)
            if (OplusLog.isLogOn())
                OplusLog.printI(TAG, "exit fence for ${fenceController.getFenceName()}")
            fenceController.awarenessContext.updateFenceState(fenceController.fenceInfo, fenceState)
        }
    }
}
