package actionflow.cache

import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction

/**
 *  实现功能：
 * 1、封装actionFlow缓存及对应的起始时间
 *
 */
data class ActionFlowCache(
    val beginTime: Long,
    val endTime: Long,
    val actionList: List<BaseAction>
)
