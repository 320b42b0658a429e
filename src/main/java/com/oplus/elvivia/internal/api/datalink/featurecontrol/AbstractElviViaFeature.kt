/*
 * Base for features that both publish and subscribe through SchedulerManager. Each one derives a
 * single enable flag from the IElviViaFeatureConfig checks, with smart shutdown able to force it
 * off. The listener takes incoming events and updates enabledSubscribeEvents or the RUS and
 * parent-module flags, and refreshIfNeed then compares the flag with its earlier value. When the
 * flag changed, the feature notifies subscribers with the triggering event and publishes the new
 * flag. pubSubscriberInit starts this by subscribing, registering and publishing the first state.
 */
package com.oplus.elvivia.internal.api.datalink.featurecontrol

import android.os.Bundle

import com.oplus.elvivia.internal.api.datalink.skeleton.publisher.IPublisher
import com.oplus.elvivia.internal.api.datalink.skeleton.scheduler.SchedulerManager
import com.oplus.elvivia.internal.api.datalink.skeleton.subscriber.IListener
import com.oplus.elvivia.internal.api.datalink.skeleton.subscriber.ISubscriber
import com.oplus.elvivia.internal.api.utils.OplusLog

abstract class AbstractElviViaFeature : IPublisher, ISubscriber, IElviViaFeatureConfig {

    companion object {
        const val TAG = "AbstractElviViaFeature"
    }

    /**
     * When true, this forces isEnabled to false whatever the config checks return.
     */
    private var smartShutdown = false
    /**
     * Both flags start true and are changed only by the RUS bundle handled in respondRusEvent.
     */
    private var rusEnabled = true
    private var parentModuleEnable = true
    private fun isEnableStateChanged(preEnable: Boolean): Boolean = preEnable != isEnabled()

    /**
     * Callers must read isEnabled before they change any state and pass it in as preEnable.
     * Otherwise the comparison sees no change and nothing is notified or published.
     */
    private fun refreshIfNeed(preEnable: Boolean, events: List<Int>? = null) {
        if (isEnableStateChanged(preEnable)) {
            val enable = isEnabled()
            OplusLog.d(TAG, "${getIdentifier()} enable state switch from $preEnable to $enable")
            notifySubscriberStateChangeEx(enable, events)
            publish(enable)
        }
    }

    override fun getIdentifier(): String? = null

    /**
     * 获取本模块对应的父模块开关键名，为空时不受父模块开关控制
     */
    open fun getParentModule(): String? {
        return null
    }

    override fun isComponentEnable(): Boolean = true

    override fun isParentModuleEnable(): Boolean = parentModuleEnable

    override fun isRusEnable(): Boolean = rusEnabled

    /**
     * With no subscribe events this is true, since containsAll of an empty list holds. With events
     * [301, 302] and only 301 enabled, it stays false until 302 is reported enabled.
     */
    override fun isSupported(): Boolean = enabledSubscribeEvents.containsAll(getSubscribeEvents())

    override fun isEnabled(): Boolean {
        return isFeatureEnable() && !isSmartShutdown()
    }

    override fun modifySmartShutdownState(smartShutdown: Boolean) {
        if (this.smartShutdown != smartShutdown) {
            OplusLog.d(TAG, "${getIdentifier()} smartShutdown switch from ${this.smartShutdown} to $smartShutdown")
            // The old flag is read before the field is assigned. For example, an enabled feature
            // that turns smart shutdown on goes from true to false and publishes false.
            val enable = isEnabled()
            this.smartShutdown = smartShutdown
            refreshIfNeed(enable)
        }
    }

    open fun isSmartShutdown() = smartShutdown

    override fun notifySubscriberStateChangeEx(enable: Boolean, events: List<Int>?) {
        SchedulerManager.getInstance().notifySubscriberStateChangeEx(this, enable, events)
    }
    /**
     * Returns -1 unless overridden; registerPublisher and every publish overload use this as the
     * event code.
     */
    override fun getPublishEvent(): Int {
        return -1
    }

    open fun getSubscribeEvents(): List<Int> {
        return mutableListOf()
    }

    private fun respondRusEvent(data: Bundle) {
        val parentModule = getParentModule()
        parentModule?.let {
            // A bundle without the parent key counts as enabled.
            parentModuleEnable = data.getBoolean(it, true)
            OplusLog.d(TAG, "${getIdentifier()} respondRusEvent parent module:$it, enable:$parentModuleEnable")
        }
        // A null identifier leaves rusEnabled unchanged.
        val identifier = getIdentifier() ?: return
        when {
            identifier.startsWith("collector_") -> {
                // Removes every occurrence of the prefix, so "collector_gps" becomes "gps".
                val collectorName = identifier.replace("collector_", "")
                val enableCollector = data.getStringArrayList("enable_collector")
                enableCollector?.let {
                    // When the list is absent from the bundle, rusEnabled keeps its previous
                    // value.
                    rusEnabled = it.contains(collectorName)
                }
                OplusLog.d(TAG, "${getIdentifier()} respondRusEvent rusEnable:$rusEnabled,enableCollector:$enableCollector")
            }
            identifier.startsWith("proton_") -> {
                val moduleName = identifier.replace("proton_", "")
                val disableModule = data.getStringArrayList("disable_proton_module")
                disableModule?.let {
                    rusEnabled = !it.contains(moduleName)
                }
                OplusLog.d(TAG, "${getIdentifier()} respondRusEvent rusEnable:$rusEnabled,disableModule:$disableModule")
            }
        }
    }

    private fun respondSubscribedEvent(event: Int, enable: Boolean) {
        // Events this feature did not subscribe to are ignored, so enabledSubscribeEvents only
        // ever holds subscribed events.
        if (getSubscribeEvents().contains(event)) {
            OplusLog.d(TAG, "${getIdentifier()} respondSubscribedEvent event:$event, enable:$enable")
            if (enable) {
                enabledSubscribeEvents.add(event)
            } else {
                enabledSubscribeEvents.remove(event)
            }
        }
    }

    /**
     * Filled and emptied only by respondSubscribedEvent. It starts empty, so a feature with
     * subscribe events is unsupported until each one is reported enabled.
     */
    protected val enabledSubscribeEvents: MutableSet<Int> = HashSet()

    private val listener = object : IListener {
        override fun onchange(event: Int, enable: Boolean) {
            // Read before the update so refreshIfNeed can detect the switch.
            val preEnable = isEnabled()
            respondSubscribedEvent(event, enable)
            refreshIfNeed(preEnable, listOf(event))
        }

        override fun onchange(event: Int, data: Bundle) {
            val preEnable = isEnabled()
            // 10000 carries the RUS configuration bundle
            if (event == 10000) {
                respondRusEvent(data)
            }
            // The refresh runs for every bundle event, although only event 10000 changes any state
            // in this class.
            refreshIfNeed(preEnable, listOf(event))
        }
    }

    override fun getListener(): IListener? {
        return listener
    }

    open fun subscribe() {
        SchedulerManager.getInstance().subscribe(getSubscribeEvents(), this)
    }

    open fun unSubscribe() {
        SchedulerManager.getInstance().unSubscribe(getSubscribeEvents(), this)
    }

    open fun registerPublisher() {
        SchedulerManager.getInstance().registerPublisher(getPublishEvent(), this)
        OplusLog.d(TAG, "${getIdentifier()} register event:${getPublishEvent()}")
    }

    /**
     * Subscribes first, then registers as publisher, then sends the current flag as the starting
     * state.
     */
    fun pubSubscriberInit() {
        subscribe()
        registerPublisher()
        publish(isEnabled())
    }

    open fun publish(enable: Boolean) {
        SchedulerManager.getInstance().publish(getPublishEvent(), enable, this)
    }

    open fun publish(data: Bundle) {
        SchedulerManager.getInstance().publish(getPublishEvent(), data, this)
    }

    open fun publish(enable: Boolean, subscriber: ISubscriber) {
        SchedulerManager.getInstance().publish(getPublishEvent(), enable, this, subscriber)
    }

    open fun publish(data: Bundle, subscriber: ISubscriber) {
        SchedulerManager.getInstance().publish(getPublishEvent(), data, this, subscriber)
    }

    /**
     * Sends the current flag only to the given subscriber.
     */
    override fun publishExistEvent(subscriber: ISubscriber) {
        publish(isEnabled(), subscriber)
    }
}
