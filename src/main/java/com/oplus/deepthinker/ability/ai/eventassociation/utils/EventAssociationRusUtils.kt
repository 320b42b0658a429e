/*
 * Lazily creates one shared instance that loads a training config by a fixed name through RusUtils
 * and caches its learner id list and callback id list. Setup runs loadConfig before registering a
 * listener with CommonRusRegistry. When an update broadcast names this config, the listener queues
 * a task on a worker pool that reloads the config and reassigns both lists. getRelatedIds then
 * picks one of the lists by task type.
 */
package com.oplus.deepthinker.ability.ai.eventassociation.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import com.oplus.elvivia.ability.ai.eventassociation.config.TrainConfig
import com.oplus.elvivia.internal.api.rus.CommonRusRegistry
import com.oplus.elvivia.internal.api.rus.OnRusUpdateListener
import com.oplus.elvivia.internal.api.rus.RusUtils
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.work.ExecutorsHelper
import com.oplus.elvivia.internal.api.work.NamedRunnable

/**
 * 关联规则模型参数下发辅助类.
 */
class EventAssociationRusUtils {
    private var learnerIds: List<Int>
    private var callbackIds: List<Int>
    private var config: TrainConfig? = null
    private val updateListener: OnRusUpdateListener

    private fun setUp() {
        loadConfig()
        registerListener()
    }

    /**
     * 从Rus云控数据库加载最新的训练相关参数.
     */
    private fun loadConfig() {
        // The newest stored config replaces the previous one. If none is returned, both lists
        // below fall back to empty.
        config = RusUtils.getNewestConfig(context,
                RUS_CONFIG_NAME, TrainConfig::class.java)
        // 取出配置文件里面的LearnerId
        learnerIds = config?.learnerList?.toList() ?: emptyList()
        // If the config or its callback list is null, the cached list becomes empty rather than
        // keeping old values, so a reload can clear ids loaded earlier.
        callbackIds = config?.callbackIdList?.toList() ?: emptyList()
    }

    /**
     * 注册RUS回调.
     */
    private fun registerListener() {
        val commonRusRegistry = CommonRusRegistry.getInstance(context)
        commonRusRegistry.registerRusListener(updateListener)
    }

    /**
     * 返回配置中的LearnerId.
     */
    fun getLearnerIdList(): List<Int> {
        // Returns whatever list the latest loadConfig assigned. A reload swaps in a new list
        // rather than editing this one.
        return learnerIds
    }

    /**
     * 根据类型返回模型对应Id.
     *
     * @param taskType 事件类型
     * @return 关联Id
     */
    fun getRelatedIds(taskType: Int): List<Int> {
        // Example: 1001 gives learner ids and 1002 gives callback ids. Any other type, such as
        // 504, gives an empty list.
        when (taskType) {
            1001 -> return learnerIds
            1002 -> return callbackIds
            else -> return emptyList()
        }
    }

    private constructor(context: Context) {
        this.context = context
        this.config = null
        this.learnerIds = emptyList()
        this.callbackIds = emptyList()
        // The lambda captures this instance, so each update reloads the same object that
        // registered the listener.
        this.updateListener =
                OnRusUpdateListener { context, intent -> onRomUpdateReceived(this,context,intent) }
    }


    companion object {
        private const val TAG = "EventAssociationRusUtils"
        private const val RUS_CONFIG_NAME = "sys_elvivia_eventassociation_config"
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: EventAssociationRusUtils? = null

        fun getInstance(context: Context): EventAssociationRusUtils? {
            // Double-checked locking: the volatile field makes the outer check cheap, and the
            // inner check stops two threads from both constructing an instance.
            if (instance  == null) {
                synchronized(EventAssociationRusUtils::class) {
                    if (instance == null) {
                        instance = EventAssociationRusUtils(context)
                        // setUp runs only on the call that creates the instance, so the config is
                        // loaded and the listener registered once.
                        instance?.let { initialize(it) }
                    }
                }
            }
            return instance
        }

        private fun  initialize(instance: EventAssociationRusUtils) {
            instance.setUp()
        }

        private fun onRomUpdateReceived(instance: EventAssociationRusUtils,context: Context, intent: Intent?) {
            // Null intents and intents with any other action are ignored.
            if (intent == null || "oplus.intent.action.ROM_UPDATE_CONFIG_SUCCESS" != intent.action) {
                return
            }
            val updateList = intent.getStringArrayListExtra("ROM_UPDATE_CONFIG_LIST")
            // A reload happens only when the update list names this config. The work is moved off
            // the listener's thread onto the worker pool.
            if (updateList != null && updateList.contains(RUS_CONFIG_NAME)) {
                ExecutorsHelper.getInstance().multiThreadWorker.execute(RusUpdateTask(instance))
            }
        }
    }


    /**
     * 下发更新参数的Task.
     *
     */
    private class RusUpdateTask(private val eventAssociationRusUtils: EventAssociationRusUtils) : NamedRunnable("EventAssociationRusOnUpdate") {
        override fun execute() {
            OplusLog.d(TAG, "onUpdate: observeChange - onUpdate : run update.")
            eventAssociationRusUtils.loadConfig()
        }
    }

    private val context: Context
}
