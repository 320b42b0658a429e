/*
 * Looks up an action generator from ActionGeneratorFactory2 for a given type and passes the
 * caller's input straight to it. It can build action flows for time ranges, turn events into
 * actions, or gather the event keys that a set of generators depend on. The object keeps no state,
 * so each call asks the factory again. If the factory returns null for a type, that type quietly
 * produces an empty result.
 */
package actionflow.cache

import app.event.BaseEvent2
import app.log.Log2
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.generator.ActionGeneratorFactory2
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.generator.ActionGenerator
import com.oplus.deepthinker.pcshare.core.userprofile.utils.SimplePair

/**
 *  实现功能：
 * 1、动作生成管理类
 *
 */
internal object ActionGeneratorManager {

    private const val PRE = "UserProfileTagPrefix_ActionGeneratorManager"

    /**
     *  功能：查询给定时间段列表的动作序列
     *  1、根据生成器类型创建对应的生成器，由生成器生成各时间段的动作序列。
     *
     */
    fun queryActionFlow(generatorType: Int, rangeList: List<SimplePair<Long, Long>>): List<ActionFlowCache> {
        // An empty range list returns before the factory is called, so no generator is created for
        // it.
        if (rangeList.isEmpty()) {
            Log2.debug(PRE, "queryActionFlow get empty rangeList.")
            return listOf()
        }
        val generator: ActionGenerator? = ActionGeneratorFactory2.createGenerator(generatorType)
        // An unknown generator type gives an empty list, not null, so callers cannot tell it apart
        // from a range that simply has no actions.
        if (generator == null) {
            return listOf()
        }
        return generator.generateActionFlow(rangeList)
    }

    /**
     *  功能：根据事件列表生成动作列表，生成器不存在时返回空列表
     */
    fun generateActions(generatorType: Int, eventList: List<BaseEvent2>,
                        cacheBeginTime: Long): List<BaseAction>? {
        val generator: ActionGenerator? = ActionGeneratorFactory2.createGenerator(generatorType)
        if (generator == null) {
            return listOf()
        }
        return generator.generateActions(eventList, cacheBeginTime)
    }

    /**
     *  功能：采集动作所依赖的标签ID集合
     *  1、根据给出的动作ID集合，获得该组动作所需要的原子数据的标签ID集合并去重。
     */
    fun collectLabelIds(actionIdList: Set<Int>): MutableSet<Int> {
        // 记录需要生成的labelId
        val needGenerateLabelIds: MutableSet<Int> = mutableSetOf()
        // 根据actionIdList 创建对应的 actionGenerator
        actionIdList.forEach {
            // 创建ActionGenerator
            val generator = ActionGeneratorFactory2.createGenerator(it)
            // 根据actionGenerator 获取所依赖的 原子数据的标签ID集合
            if (generator != null) {
                // Each action id is used directly as the generator type. Because keys go into a
                // set, shared keys are kept only once. For example, generators for ids {1, 2} with
                // keys {320, 322} and {322} give {320, 322}.
                needGenerateLabelIds.addAll(generator.relatedEventKeys)
            }
        }
        return needGenerateLabelIds
    }
}
