/*
 * Turns one Gson-deserialized attribute rule into an AttributeConfig. The schedule type and the
 * event filter's time settings turn a reference time into a start/end window. generate sends that
 * window to StatExecutor.stat, and filter sends it to EventFilter.filter. Both generateOutput
 * overloads push the configured data range into the OutputGenerator before they generate.
 */
package com.oplus.elvivia.pcshare.core.userprofile.config.attributeconfig

import action.stat.ActionStat
import action.stat.StatExecutor
import androidx.annotation.Keep
import attribute.AttributeConfig
import com.google.gson.annotations.SerializedName
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction

@Keep
data class AttributeGeneratorConfig(

    @SerializedName("label_id")
    var configId: Int,

    @SerializedName("version")
    var version: Int,

    @SerializedName("schedule_type")
    var scheduleType: Int,
    
    @SerializedName("enable")
    var enable: Boolean,

    @SerializedName("is_upload")
    var isUpload: Boolean,

    @SerializedName("event_filter")
    var eventFilter: EventFilter?,

    @SerializedName("output")
    var output: OutputGenerator?,

    @SerializedName("dependency_forcefully")
    var dependencyForcefully: Boolean = false
): AttributeConfig {

    override fun getActionIdSet(): Set<Int> =
        eventFilter?.getActionIdSet() ?: emptySet()

    override fun generateOutput(actionStat: MutableList<ActionStat>): Map<Int, String> {
        // The range is set on each call, so the generator works with the current eventFilter
        // range; with no output the result is an empty map.
        output?.setTimeRange(getDataRange())
        return output?.generateOutput(actionStat) ?: emptyMap()
    }

    override fun generateOutput(actionStat: MutableList<ActionStat>, time: Long): Map<Int, String> {
        output?.setTimeRange(getDataRange())
       return output?.generateOutput(actionStat, time) ?: emptyMap()
    }

    override fun getId(): Int  = configId

    override fun getVersionId(): Int = version

    override fun isEnableToTrain(): Boolean = enable

    override fun isEnableToUpload(): Boolean = isUpload

    override fun isDependencyForcefully(): Boolean = dependencyForcefully


    /**
     * Maps reference time T to a window. Type 1 spans one day, so forward gives T to T+86400000.
     * Type 2 spans getDataRange(), so backward with range 3600000 gives T-3600000 to T. Any other
     * type yields null, which generate and filter treat as having no window.
     */
    private fun getTimePairByConfigType(time: Long): Pair<Long, Long>? = when (scheduleType) {
        // 固定一天的时间窗口
        1 -> {
            if (isForward()) {
                time to time + 86400000L
            } else {
                time - 86400000L to time
            }
        }
        // 使用配置的时间范围
        2 -> {
            if (isForward()) {
                time to time + getDataRange()
            } else {
                time - getDataRange() to time
            }
        }
        else -> null
    }

    /**
     * Falls back to 0 when there is no event or time filter, which collapses a type 2 window to
     * [time, time].
     */
    override fun getDataRange(): Long = eventFilter?.timeFilter?.timeRange ?: 0L

    private fun getTimeUnit(): Int? = eventFilter?.timeFilter?.timeUnit

    /**
     * Missing time settings give a backward window that ends at the reference time.
     */
    private fun isForward(): Boolean = eventFilter?.timeFilter?.isForward ?: false

    override fun getEventIdSet(): Set<Int> = eventFilter?.getEventIdSet() ?: emptySet()

    override fun getSchedule(): Int = scheduleType

    override fun generate(
        actionList: List<BaseAction>?,
        time: Long
    ): ActionStat {
        // With no window the result is an ActionStat built from time alone, and StatExecutor is
        // not called.
        val (start, end) = getTimePairByConfigType(time) ?: return ActionStat(time)
        return StatExecutor.stat(actionList, start, end, getTimeUnit())
    }

    override fun filter(
        actionList: List<BaseAction>?,
        time: Long
    ): List<BaseAction>? {
        // No window gives an empty list, while a missing eventFilter gives null.
        val (start, end) = getTimePairByConfigType(time) ?: return emptyList()
        return eventFilter?.filter(actionList, start, end)
    }

}
